package location.cover;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.tencent.map.navutil.FileUtils2;
import com.tencent.map.util.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Deflater;

/**
 * Device facts, the loader's preferences, the component config text and file helpers.
 */
final class DeviceUtil {
    private static final String PREFS_NAME = "TencentLocationCover";

    /**
     * Set by DexLoader when a load starts; CompCheckTask reports the time the load took.
     */
    static long loadStartTime = 0L;

    private DeviceUtil() {
    }

    static String getDeviceId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Throwable th) {
            return "";
        }
    }

    static String getModel() {
        return Build.MODEL;
    }

    static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Version of this loader, as stored next to the component config.
     */
    static String getSdkInfo() {
        return ComponentStore.sdkVersion;
    }

    static String getPref(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * Written with commit, so the value is on disk when a crash follows.
     */
    static void putPref(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The config text holds one "name,size,hash" entry per component (the form ComponentScanner
     * lists), entries separated by ';'. Malformed entries are skipped; null or "" gives an empty
     * list, never null.
     */
    static List<ComponentInfo> parseComponents(String text) {
        List<ComponentInfo> list = new ArrayList<>();
        if (text == null || text.length() == 0) {
            return list;
        }
        for (String entry : text.split(";")) {
            String[] split = entry.split(",");
            if (split.length != 3 || split[0].length() == 0) {
                continue;
            }
            try {
                ComponentInfo info = new ComponentInfo();
                info.fileName = split[0];
                info.size = Long.parseLong(split[1]);
                info.hash = split[2];
                list.add(info);
            } catch (NumberFormatException e) {
                // skipped
            }
        }
        return list;
    }

    static String serializeComponents(List<ComponentInfo> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (ComponentInfo info : list) {
                if (sb.length() > 0) {
                    sb.append(';');
                }
                sb.append(info.fileName).append(',').append(info.size).append(',').append(info.hash);
            }
        }
        return sb.toString();
    }

    /**
     * MD5 of the file content in lower-case hex; "" when the file cannot be read.
     */
    static String fileHash(File file) {
        String md5 = FileUtils2.getFileMd5(file);
        return md5 == null ? "" : md5;
    }

    /**
     * Copies srcPath to dstDir/dstName through the given buffer, creating dstDir. False when the
     * source is missing or any I/O fails.
     */
    static boolean copyFile(String srcPath, String dstDir, String dstName, byte[] buffer) {
        File src = new File(srcPath);
        if (!src.isFile()) {
            return false;
        }
        File dir = new File(dstDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(new File(dir, dstName));
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (Throwable th) {
            return false;
        } finally {
            StreamUtil.safeClose(in);
            StreamUtil.safeClose(out);
        }
    }

    /**
     * Deletes the directory and everything under it; a missing path does nothing.
     */
    static void deleteDir(String path) {
        FileUtils2.delete(path);
    }

    /**
     * zlib (deflate) compression of the whole array.
     */
    static byte[] compress(byte[] data) {
        Deflater deflater = new Deflater();
        try {
            deflater.setInput(data);
            deflater.finish();
            ByteArrayOutputStream out = new ByteArrayOutputStream(data.length / 2 + 16);
            byte[] buffer = new byte[1024];
            while (!deflater.finished()) {
                int count = deflater.deflate(buffer);
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            deflater.end();
        }
    }

    /**
     * The low 16 bits of value, high byte first.
     */
    static byte[] shortToBytes(int value) {
        return new byte[] {(byte) ((value >> 8) & 0xff), (byte) (value & 0xff)};
    }
}
