/*
 * Static file helpers for recursive delete and size counting, whole-file read and write, asset
 * copying, MD5 hex digests and little-endian byte encoding. They also choose a navigation storage
 * folder. getStoragePath picks external storage when it is mounted and writable, else the app's
 * internal files folder. The record helpers (findEngineRecord, createRecordFile, getRecordFile,
 * existsRecord) each call it and join the given file name to the result. getSizeAndClear and
 * getFolderSize back FileStore's eviction and its initial size scan. Failures are mostly logged
 * and reported as false, null or an empty result rather than thrown.
 */
package com.tencent.map.navutil;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.map.log.TLog;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class FileUtils2 {
	private static final String TAG = "c";

	/**
	 * Depth-first: children are removed before their folder, since a non-empty folder cannot be
	 * deleted. keepRoot is passed down to every level, so with true each folder in the tree stays
	 * and only files go.
	 */
	public static void deleteRecursively(File root, boolean keepRoot) {
		if (root == null || !root.exists()) {
			return;
		}

		if (root.isFile()) {
			root.delete();
			return;
		}
		File[] files = root.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			deleteRecursively(file, keepRoot);
		}
		if (!keepRoot) {
			root.delete();
		}
	}

	/**
	 * True if the folder already exists or mkdirs created it; false only when creation fails or
	 * throws.
	 */
	public static boolean makeDirs(String dir) {
		try {
			File result = new File(dir);
			if (!result.exists())
				return result.mkdirs();
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public static void createFileIfAbsent(String path) {
		if (isEmptyString(path)) {
			return;
		}
		File file = new File(path);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				TLog.e(TAG, 1, "createFile", e);
			}
		}
	}

	public static boolean tryDelete(String pathname) {
		try {
			File file = new File(pathname);
			return file.delete();
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean fileExists(String pathname) {
		if (StringUtil.isEmpty(pathname)) {
			return false;
		}
		File file = new File(pathname);
		return file.exists();
	}

	/**
	 * Reads in 10240-byte chunks until read returns -1. On a missing file or read error it logs
	 * and returns whatever was gathered, possibly an empty array, never null.
	 */
	public static byte[] readFileBytes(String path) {
		ByteArrayOutputStream outs = new ByteArrayOutputStream();
		FileInputStream ins = null;
		try {
			byte[] buffer = new byte[10240];
			ins = new FileInputStream(new File(path));
			while (true) {
				int sz = ins.read(buffer);
				if (sz == -1) {
					break;
				}
				outs.write(buffer, 0, sz);
			}
		} catch (FileNotFoundException e) {
			TLog.e(TAG, 1, e, new Object[0]);
		} catch (EOFException e) {
			// end of stream: return what has been read so far
		} catch (IOException e) {
			TLog.e(TAG, 1, e, new Object[0]);
		} finally {
			try {
				outs.close();
			} catch (IOException e) {
				TLog.e(TAG, 1, e, new Object[0]);
			}
			if (ins != null) {
				try {
					ins.close();
				} catch (IOException e) {
					TLog.e(TAG, 1, e, new Object[0]);
				}
			}
		}
		return outs.toByteArray();
	}

	/**
	 * Null text or an encoding failure gives an empty array rather than null.
	 */
	public static byte[] getUtf8Bytes(String text) {
		if (text != null) {
			try {
				return text.getBytes("UTF-8");
			} catch (Exception e) {
				return new byte[0];
			}
		}
		return new byte[0];
	}

	private static boolean isEmptyString(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * Streams the asset to targetFileName in 1024-byte chunks and returns true once the copy
	 * finishes. Any exception, including a missing asset or an unwritable target, returns false
	 * after closing whichever streams were opened.
	 */
	public static boolean copyAsset(final Context context, final String assetFileName,
			final String targetFileName) {
		InputStream in = null;
		FileOutputStream out = null;
		
		try {
			in = context.getAssets().open(assetFileName);
			out = new FileOutputStream(targetFileName);
			byte[] buffer = new byte[1024];
			while (true) {
				int length = in.read(buffer);
				if (length != -1) {
					out.write(buffer, 0, length);
				} else {
					break;
				}
			}
			in.close();
		} catch (Exception e) {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ex) {

				}
				
				if (out != null) {
					try {
						out.close();
					} catch (Exception ex2) {

					}
				}
			}
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {

				}

				try {
					out.close();
				} catch (Exception e2) {

				}
			}
		}
		
		return true;
	}

	public static void delete(String path) {
		deletePath(path, false);
	}

	public static boolean writeFileBytes(String path, byte[] bytes) {
		FileOutputStream out = null;
		try {
			File file = new File(path);
			out = new FileOutputStream(file);
			out.write(bytes);
			return true;
		} catch (FileNotFoundException e) {
			TLog.e(TAG, 1, e, new Object[0]);
		} catch (IOException e) {
			TLog.e(TAG, 1, e, new Object[0]);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					TLog.e(TAG, 1, e, new Object[0]);
				}
			}
		}
		return false;
	}

	public static void deletePath(String pathname, boolean keepRoot) {
		if (isEmptyString(pathname)) {
			return;
		}
		File dir = new File(pathname);
		deleteRecursively(dir, keepRoot);
	}

	/**
	 * Adds up file lengths depth-first while deleting each file and folder. The total is counted
	 * before deletion and returned even if a delete fails, so callers such as FileStore.evictFiles
	 * treat it as freed.
	 */
	public static long getSizeAndClear(File root) {
		long totalSize = 0L;
		if ((root == null) || (!(root.exists()))) {
			return totalSize;
		}
		if (root.isDirectory()) {
			File[] files = root.listFiles();
			if (files != null) {
				File[] children;
				int j = (children = files).length;
				for (int i = 0; i < j; i++) {
					File f = children[i];
					totalSize += getSizeAndClear(f);
				}
			}
		} else {
			totalSize = root.length();
		}
		// The entry is first renamed to its path plus the current millisecond time and the renamed
		// copy is deleted. If the rename fails, it is deleted in place.
		File dst = new File(root.getAbsolutePath() + System.currentTimeMillis());
		if (root.renameTo(dst))
			dst.delete();
		else {
			root.delete();
		}
		return totalSize;
	}

	/**
	 * Returns null only for a null context. Otherwise it returns a fixed navigation subfolder of
	 * external storage when mounted, or of the internal files folder.
	 */
	public static String getStoragePath(Context cxt) {

		if (cxt == null) {
			return null;
		}
		boolean sdCardMounted = false;
		try {
			sdCardMounted = Environment.getExternalStorageState().equals(
					"mounted");
		} catch (Exception e) {
			TLog.e(TAG, 1, e, new Object[0]);
		}

		String externalStorage = null;
		if (!sdCardMounted) {
			externalStorage = cxt.getFilesDir().getPath()
					+ "/TencentMapSDK/navigation";
			File navDir = new File(externalStorage);
			if (!navDir.exists()) {
				navDir.mkdirs();
			}
		} else {
			externalStorage = Environment.getExternalStorageDirectory()
					.getPath() + "/TencentMapSDK/navigation";
			File navDir = new File(externalStorage);
			if (!navDir.exists()) {
				// External storage is mounted but the folder cannot be made, so the internal
				// location is used instead.
				if (!navDir.mkdirs()) {
					externalStorage = cxt.getFilesDir().getPath()
							+ "/TencentMapSDK/navigation";
					navDir = new File(externalStorage);
					if (!navDir.exists()) {
						navDir.mkdirs();
					}
				}
			} else {
				try {
					// The folder exists, so creating and removing a hidden test file probes that
					// it is writable. An IOException switches to the internal location.
					String testDir = externalStorage + "/.test";
					File file = new File(testDir);
					boolean created = false;
					created = file.createNewFile();
					if (created) {
						file.delete();
					}
				} catch (IOException e) {
					TLog.e(TAG, 1, e, new Object[0]);
					externalStorage = cxt.getFilesDir().getPath()
							+ "/TencentMapSDK/navigation";
					navDir = new File(externalStorage);
					if (!navDir.exists()) {
						navDir.mkdirs();
					}
				}
			}
		}
		return externalStorage;
	}

	public static long getFolderSize(File folder) {
		long totalSize = 0L;
		if ((folder == null) || (!(folder.exists()))) {
			return totalSize;
		}
		if (folder.isDirectory()) {
			// A folder named "sat" is not measured: each entry in it counts as a flat 25600 bytes,
			// so 4 entries give 102400.
			if ("sat".equalsIgnoreCase(folder.getName())) {
				File[] satFiles = folder.listFiles();
				totalSize = 25600L
						* (satFiles != null ? satFiles.length : 0L);
			} else {
				File[] files = folder.listFiles();
				if ((files != null) && (files.length > 0)) {
					File[] children;
					int j = (children = files).length;
					for (int i = 0; i < j; i++) {
						File f = children[i];
						totalSize += getFolderSize(f);
					}
				}
			}
		} else {
			totalSize = folder.length();
		}
		return totalSize;
	}

	/** 算文件MD5校验码(小文件) */
	public static String getFileMd5(File file) {
		if (!file.isFile()) {
			return null;
		}
		MessageDigest digest = null;
		FileInputStream in = null;
		byte buffer[] = new byte[1024];
		int len;
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, len);
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {
				}
			}
			return null;
		}
		return toHex(digest.digest());
	}

	public static byte charToByte(char c) {
		// 把参数c转换成byte类型
		return (byte) c;
	}

	/**
	 * Each byte is masked to 0 to 255 and written as two lower-case hex digits, zero-padded: 0x0A
	 * gives "0a" and -1 gives "ff". A null or empty array gives null, not "".
	 */
	public static String toHex(byte[] buf) {
		if (buf == null || buf.length <= 0) {
			return null;
		}
		StringBuilder hex = new StringBuilder("");
		for (int i = 0; i < buf.length; i++) {
			String hexstr = Integer.toHexString(buf[i] & 0xFF);
			if (hexstr.length() < 2) {
				hex.append(0);
			}
			hex.append(hexstr);
		}
		return hex.toString();
	}

	/**
	 * Same encoding as toHex, applied to the MD5 of the bytes, giving 32 lower-case hex
	 * characters, or null if the digest is unavailable.
	 */
	public static String md5Hex(byte[] bytes) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			byte[] byteArray = messageDigest.digest(bytes);
			StringBuilder md5StrBuff = new StringBuilder("");
			for (int i = 0; i < byteArray.length; i++) {
				String hex = Integer.toHexString(0xFF & byteArray[i]);
				if (hex.length() == 1) {
					hex = '0' + hex;
				}
				md5StrBuff.append(hex);
			}
			return md5StrBuff.toString().toLowerCase().trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Little-endian: 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}; the cast keeps only the low 8
	 * bits of each shift.
	 */
	public static byte[] intToBytes(int value) {
		byte[] result = new byte[4];
		result[0] = (byte) value;
		result[1] = (byte) (value >> 8);
		result[2] = (byte) (value >> 16);
		result[3] = (byte) (value >> 24);
		return result;
	}

	/**
	 * Same little-endian layout as intToBytes over 8 bytes, lowest byte first.
	 */
	public static byte[] longToBytes(long value) {
		byte[] result = new byte[8];
		result[0] = (byte) value;
		result[1] = (byte) (value >> 8);
		result[2] = (byte) (value >> 16);
		result[3] = (byte) (value >> 24);
		result[4] = (byte) (value >> 32);
		result[5] = (byte) (value >> 40);
		result[6] = (byte) (value >> 48);
		result[7] = (byte) (value >> 56);
		return result;
	}

	/**
	 * Reads the length from the file's channel. Null, missing or non-file input gives 0, as does
	 * an error while opening.
	 */
	public static long getFileSizeFast(File file) {
		if (file == null)
			return 0;
		if (file.exists() && file.isFile()) {
			long len = 0;
			FileChannel fc = null;
			try {
				String name = file.getName();
				fc = new FileInputStream(file).getChannel();
				len = fc.size();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fc != null) {
					try {
						fc.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return len;
		}
		return 0;
	}

	/**
	 * Returns the full path only if the file already exists under the storage folder; a missing
	 * file is logged and gives null.
	 */
	public static String findEngineRecord(Context mContext, String fileName) {

		// 文件扫描
		// 获取存储路径
		String saveFileName = null;
		String path = FileUtils2.getStoragePath(mContext);
		if (!TextUtils.isEmpty(path)) {
			saveFileName = path + File.separator + fileName;
			if (saveFileName != null && !saveFileName.isEmpty()) {
				File f = new File(saveFileName);
				if (f.exists()) {
					return saveFileName;
				} else {
					TLog.e("navi", 1, "engine record reflux: file not find");
				}
			}
		}

		return null;
	}

	/**
	 * Any existing file of that name is deleted first so the record starts empty. If createNewFile
	 * then fails, the error is logged and the File is still returned, so callers must not assume
	 * it exists.
	 */
	public static File createRecordFile(Context mContext, String fileName)
			throws IOException {
		// 获取存储路径
		String saveFileName = null;
		String path = FileUtils2.getStoragePath(mContext.getApplicationContext());
		if (!TextUtils.isEmpty(path)) {
			saveFileName = path + File.separator + fileName;
			if (saveFileName != null && !saveFileName.isEmpty()) {
				File f = new File(saveFileName);
				if (f.exists()) {
					f.delete();
				}
				try {
					f.createNewFile();
					return f;
				} catch (IOException e) {
					TLog.e("navi", 1, "engine record reflux: createFile", e);
					return f;
				}
			}
		}
		return null;
	}

	/**
	 * Like findEngineRecord but returns the File object, and resolves the path through the
	 * application context.
	 */
	public static File getRecordFile(Context mContext, String fileName) {

		// 文件扫描
		// 获取存储路径
		String saveFileName = null;
		String path = FileUtils2.getStoragePath(mContext.getApplicationContext());
		if (!TextUtils.isEmpty(path)) {
			saveFileName = path + File.separator + fileName;
			if (saveFileName != null && !saveFileName.isEmpty()) {
				File f = new File(saveFileName);
				if (f.exists()) {
					return f;
				} else {
					TLog.e("navi", 1, "engine record reflux: file not find");
				}
			}
		}

		return null;
	}

	/**
	 * Quiet variant of getRecordFile: a missing file gives false with nothing logged.
	 */
	public static boolean existsRecord(Context mContext, String fileName) {

		// 文件扫描
		// 获取存储路径
		String saveFileName = null;
		String path = FileUtils2.getStoragePath(mContext.getApplicationContext());
		if (!TextUtils.isEmpty(path)) {
			saveFileName = path + File.separator + fileName;
			if (saveFileName != null && !saveFileName.isEmpty()) {
				File f = new File(saveFileName);
				if (f.exists()) {
					return true;
				}
			}
		}
		return false;
	}

}
