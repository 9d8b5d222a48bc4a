/*
 * Keeps a size-capped store of byte files under one root folder, with optional subfolders. Writes
 * first pass hasSpaceFor, which may evict whole entries, then update the running byte total
 * usedSize. Reads open the file found by subfolder and name. getFileInDir is the shared lookup: it
 * creates the subfolder if needed and touches its modification time under lock.
 */
package com.tencent.map.navutil;

import android.os.StatFs;

import com.tencent.map.log.TLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileStore {
	private Object lock;
	private File rootDir;
	private String rootPath;
	private long maxSize;
	/**
	 * -1 means not yet measured; the first hasSpaceFor call fills it from a full folder scan.
	 */
	private long usedSize;

	public FileStore(String rootPath, long maxSize) {
		this.rootPath = rootPath;
		rootDir = new File(rootPath);
		usedSize = -1;
		if (!rootDir.exists()) {
			rootDir.mkdir();
		}
		this.maxSize = maxSize;
		lock = new Object();
	}

	/**
	 * Deletes top-level entries in listFiles order until the bytes removed reach recycleSize.
	 * Returns false for a missing or empty dir, or when all entries together fall short.
	 */
	private boolean evictFiles(long recycleSize, File dir) {
		if (!dir.exists()) {
			return false;
		}
		File[] files = dir.listFiles();
		if (files == null || files.length < 1) {
			return false;
		}
		long totalSize = 0;
		for (int i = 0; i < files.length; i++) {
			long size = FileUtils2.getSizeAndClear(files[i]);
			totalSize += size;
			usedSize -= size;
			if (totalSize >= recycleSize) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A third of maxSize whatever the requested size: with maxSize 30000000 each eviction aims to
	 * free 10000000 bytes.
	 */
	private long getTrimSize(int newadded) {
		return maxSize / 3;
	}

	private boolean hasSpaceFor(int size) {
		long avail = getAvailableSize(rootPath);
		if (usedSize < 0) {
			usedSize = FileUtils2.getFolderSize(rootDir);
		}
		// When the size fits both the cap and the free disk space, this is true. Otherwise the
		// result is whether eviction reached its target, and the fit is not checked again.
		return (usedSize + size <= maxSize) && (avail >= size)
				|| evictFiles(getTrimSize(size), rootDir);
	}

	@SuppressWarnings("deprecation")
	private long getAvailableSize(String path) {
		try {
			StatFs stat = new StatFs(path);
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			return availableBlocks * blockSize;
		} catch (Exception e) {
			TLog.e("FileStore", 1, e, new Object[0]);
		}
		// A StatFs failure counts as 0 bytes free, so the fit test fails and eviction decides.
		return 0;
	}

	private File getFileInDir(String dir, String name) {
		synchronized (lock) {
			File dirobj = new File(rootDir, dir);
			if (!dirobj.exists()) {
				dirobj.mkdir();
			}
			dirobj.setLastModified(System.currentTimeMillis());
			File file = new File(dirobj, name);
			return file;
		}

	}

	public InputStream openFile(String name) {
		return openStream("", name);
	}

	public boolean writeToDir(String dir, String name, byte[] bytes) {
		if (!hasSpaceFor(bytes.length)) {
			return false;
		}
		File file = getFileInDir(dir, name);
		long oldSize = file.length();
		FileOutputStream outs = null;
		try {
			outs = new FileOutputStream(file);
			outs.write(bytes);
			// FileOutputStream replaces old contents, so only the difference counts: rewriting a
			// 100-byte file with 40 bytes lowers usedSize by 60.
			usedSize += bytes.length - oldSize;
			return true;
		} catch (FileNotFoundException e) {
			TLog.e("FileStore", 1, e, new Object[0]);
		} catch (IOException e) {
			TLog.e("FileStore", 1, e, new Object[0]);
		} finally {
			if (outs != null) {
				try {
					outs.close();
				} catch (IOException e) {
					TLog.e("FileStore", 1, e, new Object[0]);
				}
			}
		}
		return false;
	}

	public boolean writeFile(String name, byte[] bytes) {
		return writeToDir("", name, bytes);
	}

	public InputStream openStream(String dir, String name) {
		File file = getFileInDir(dir, name);
		if (!file.exists()) {
			TLog.e("navisdk", 2, "file not found: " + name);
			return null;
		}
		try {
			return new FileInputStream(file);
		} catch (FileNotFoundException e) {
			TLog.e("FileStore", 1, e, new Object[0]);
		}
		return null;
	}
}
