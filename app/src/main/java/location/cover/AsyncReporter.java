package location.cover;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Singleton that batches report records in memory and posts them from a background handler.
 * Packets that fail to post are saved to ReportCache and retried later.
 */
public class AsyncReporter {

    private static AsyncReporter instance = null;
    private static final byte[] EMPTY_BYTES = new byte[0];

    Context context;

    private SimpleDateFormat timeFormat;
    private final String tag;
    private SimpleDateFormat dateTimeFormat;
    private ReportCache cache;

    /**
     * thread and handler are set up by DexLoader. Until then sendMessage drops every message.
     */
    HandlerThread thread;

    ReportHandler handler;
    boolean started;

    private AsyncReporter(Context context) {
        this.tag = "DexAsynchHandler";
        this.timeFormat = new SimpleDateFormat("HHmmss");
        this.dateTimeFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
        this.context = context.getApplicationContext();
        this.cache = new ReportCache(this.context);
    }

    /**
     * The first caller's application context is kept. Later context arguments are ignored.
     */
    public static AsyncReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (AsyncReporter.class) {
                if (instance == null) {
                    instance = new AsyncReporter(context);
                }
            }
        }
        return instance;
    }

    public static AsyncReporter getInstance() {
        return instance;
    }

    /**
     * Every message runs on the single looper thread, so the buffer is only touched there and
     * needs no locking.
     */
    final class ReportHandler extends Handler {
        private StringBuilder buffer = new StringBuilder(1024);

        private void resetBuffer() {
            this.buffer.setLength(0);
            // Header fields are comma separated. Each later record follows "COMP$" and ends with
            // '$'.
            this.buffer.append("LOC_CORE,").append(dateTimeFormat.format(new Date())).append(',').append(DeviceUtil.getDeviceId(context)).append(',').append(NetworkUtil.getNetworkInfo(context)).append(',').append(NetworkUtil.getMacAddress().replaceAll(":", "").toUpperCase()).append(',').append("COMP$");
        }

        public ReportHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            // Codes: 10001 append, 10002 reset, 10003 upload, 10004 periodic cache upload, 10005
            // component backup, 10006 Wi-Fi cache upload, 10007 save to cache. Any exception is
            // swallowed so the looper thread keeps running.
            try {
                switch (message.what) {
                    case 10001:
                        this.buffer.append((String) message.obj).append("$");
                        // Past 20480 chars, flush only queues a 10003, so the upload runs as a
                        // later message.
                        if (this.buffer.length() > 20480) {
                            AsyncReporter.this.flush();
                            return;
                        }
                        return;
                    case 10002:
                        resetBuffer();
                        return;
                    case 10003:
                        AsyncReporter asyncReporter = AsyncReporter.this;
                        // The result is ignored because upload caches failed posts itself. The
                        // buffer is reset either way.
                        asyncReporter.upload(this.buffer.toString().getBytes());
                        resetBuffer();
                        return;
                    case 10004:
                        uploadCached(1);
                        // Reschedules itself, so once started it repeats every 180000 ms (3
                        // minutes).
                        HandlerUtil.sendEmptyMessageDelayed(AsyncReporter.this.handler, 10004, 180000L);
                        return;
                    case 10005:
                        checkAndWriteLastDex();
                        return;
                    case 10006:
                        if (NetworkUtil.getNetworkType(AsyncReporter.this.context) == NetworkUtil.NetworkType.WIFI) {
                            uploadCached(-1);
                            return;
                        }
                        return;
                    case 10007:
                        if (this.buffer.length() > 0) {
                            byte[] encryptPacket = AsyncReporter.encryptPacket(this.buffer.toString().getBytes(), "<ENCRYPTION_KEY>");
                            if (!(encryptPacket == null || encryptPacket.length == 0)) {
                                ReportCache reportCache = AsyncReporter.this.cache;
                                if (reportCache != null) {
                                    reportCache.save(encryptPacket);
                                }
                            }
                            // Clears the buffer completely, header included.
                            this.buffer.setLength(0);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            } catch (Throwable th) {
            }
        }

        // 当 comp 目录中的组件与配置全部一致时，将其备份到 lastComp 目录
        private void checkAndWriteLastDex() {
            // Backup only happens when every configured component appears in the scan with the
            // same name, size and hash. An empty scan or an empty config means no backup.
            boolean allMatch;
            Context context = AsyncReporter.this.context;
            File file = new File(context.getFilesDir(), "TencentLocation/lastComp");
            Log.e("lastDexPath", file.getAbsolutePath());
            if (!file.exists()) {
                file.mkdirs();
            }
            List<String> scanned = ComponentScanner.listComponents(context);
            List<ComponentInfo> components = DeviceUtil.parseComponents(DeviceUtil.getPref(context, "__SP_Tencent_Loc_COMP_INFO__", ""));
            if (scanned == null || scanned.size() == 0 || components.size() == 0) {
                allMatch = false;
            } else {
                allMatch = true;
                for (ComponentInfo info : components) {
                    Iterator<String> it = scanned.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            String[] split = it.next().split(",");
                            // Scan entries are "name,size,hash". A name containing a comma splits
                            // into more than 3 parts and never matches.
                            if (split.length == 3 && info.fileName.equals(split[0]) && String.valueOf(info.size).equals(split[1]) && info.hash.equals(split[2])) {
                                break;
                            }
                        } else {
                            allMatch = false;
                            break;
                        }
                    }
                }
            }
            if (allMatch) {
                byte[] copyBuffer = new byte[2048];
                String compDir = context.getFilesDir().getAbsolutePath() + File.separator + "TencentLocation/comp";
                String lastCompDir = context.getFilesDir().getAbsolutePath() + File.separator + "TencentLocation/lastComp";
                List<ComponentInfo> copied = new ArrayList<>();
                boolean failed = false;
                for (ComponentInfo info : components) {
                    File lastFile = new File(lastCompDir, info.fileName);
                    boolean unchanged = false;
                    if (lastFile.exists()) {
                        String lastHash = DeviceUtil.fileHash(lastFile);
                        if (info.hash.equals(lastHash)) {
                            unchanged = true;
                        }
                    }
                    // A backup file whose hash already matches is skipped, not copied again.
                    if (unchanged) {
                        continue;
                    } else if (DeviceUtil.copyFile(compDir + File.separator + info.fileName, lastCompDir, "tmp_" + info.fileName, copyBuffer)) {
                        copied.add(info);
                    } else {
                        String tmpPath = lastCompDir + File.separator + "tmp_" + info.fileName;
                        File tmpFile = new File(tmpPath);
                        if (tmpFile.exists() && tmpFile.isFile()) {
                            tmpFile.delete();
                        }
                        failed = true;
                    }
                }
                if (!failed) {
                    // Files are renamed and prefs saved only when every component was copied in
                    // this pass. If any was skipped as unchanged, the tmp_ copies stay and prefs
                    // are not updated.
                    if (components.size() == copied.size()) {
                        for (ComponentInfo componentInfo : copied) {
                            File target = new File(lastCompDir, componentInfo.fileName);
                            if (target.exists() && target.isFile()) {
                                target.delete();
                            }
                            // The old target is deleted first, so the rename does not rely on
                            // overwriting.
                            new File(lastCompDir, "tmp_" + componentInfo.fileName).renameTo(target);
                        }
                        DeviceUtil.putPref(context, "__SP_LAST_TencentLoc_COMP_INFO__", DeviceUtil.serializeComponents(copied));
                        DeviceUtil.putPref(context, "__SP_LAST_TencentLoc_COMP_SDK_VER__", ComponentStore.sdkVersion);
                        return;
                    }
                    return;
                }
                // Reached only after a copy failure. The tmp_ files from this pass are removed.
                for (ComponentInfo componentInfo : copied) {
                    File tmpFile = new File(lastCompDir + File.separator + ("tmp_" + componentInfo.fileName));
                    if (tmpFile.exists() && tmpFile.isFile()) {
                        tmpFile.delete();
                    }
                }
            }
        }

        // limit 为 -1 时上传全部缓存文件
        private void uploadCached(int limit) {
            // Only files named d_* count. limit caps how many are attempted: 1 means one post per
            // tick, -1 means no cap. A file is deleted after a successful post or when it reads as
            // empty. A failed post keeps it for a later round.
            if (AsyncReporter.this.cache != null) {
                File dir = AsyncReporter.this.cache.dir;
                if (dir != null && dir.exists() && dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    if (files != null && files.length > 0) {
                        int length = files.length;
                        int count = 0;
                        for (int index = 0; index < length; index++) {
                            File file = files[index];
                            if (file.exists() && file.getName().startsWith("d_")) {
                                if (System.currentTimeMillis() - file.lastModified() > 864000000L) {
                                    continue;
                                } else {
                                    count++;
                                    // With limit 1, the second matching file ends the pass.
                                    if (limit != -1 && count > limit) {
                                        return;
                                    }
                                    byte[] data = readFile(file);
                                    if (data != null && data.length > 0) {
                                        if (Uploader.post("https://analytics.example/tr?mllc", data) != null) {
                                            file.delete();
                                        }
                                    } else if (data != null && data.length == 0) {
                                        file.delete();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * A missing, empty or unreadable file gives an empty array, and uploadCached then deletes
         * it.
         */
        private byte[] readFile(File file) {
            if (!file.exists() || file.length() == 0) {
                return new byte[0];
            }
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            BufferedInputStream inputStream = null;
            byte[] readBuffer = new byte[4096];
            try {
                inputStream = new BufferedInputStream(new FileInputStream(file));
                while (true) {
                    int read = inputStream.read(readBuffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(readBuffer, 0, read);
                }
                return outputStream.toByteArray();
            } catch (Throwable th) {
                return new byte[0];
            } finally {
                closeQuietly(inputStream);
                closeQuietly(outputStream);
            }
        }

        private void closeQuietly(Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Throwable th) {
                }
            }
        }
    }

    /**
     * The record is "HHmmss,subEvent,data". It is queued, not sent, and dropped while no handler
     * exists.
     */
    public final void report(String subEvent, String data) {
        if (this.context != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.timeFormat.format(new Date())).append(',').append(subEvent).append(',').append(data);
            sendMessage(10001, sb.toString());
        }
    }

    /**
     * Only queues 10003. The upload happens on the handler thread.
     */
    public final void flush() {
        if (this.context != null) {
            sendMessage(10003, null);
        }
    }

    /**
     * Any exception gives "".
     */
    public final String buildInfo() {
        try {
            return new StringBuilder().append(DeviceUtil.getDeviceId(this.context)).append(",").append(DeviceUtil.getModel()).append("_").append(DeviceUtil.getSystemVersion()).append(",").append(DeviceUtil.getSdkInfo()).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A delay of 0 still queues behind earlier messages, so records keep their order.
     */
    final void sendMessage(int what, String obj) {
        ReportHandler reportHandler = this.handler;
        if (reportHandler != null) {
            Message message = reportHandler.obtainMessage();
            message.obj = obj;
            message.what = what;
            HandlerUtil.sendMessageDelayed(reportHandler, message, 0L);
        }
    }

    /**
     * True only when there was nothing to send. Any attempted send returns false, whether it was
     * posted or cached.
     */
    public final boolean upload(byte[] data) {
        try {
            if (data == null || data.length == 0) {
                return true;
            }
            byte[] packet = encryptPacket(data, "<ENCRYPTION_KEY>");
            if (packet == null || packet.length == 0) {
                return true;
            }
            // 上传失败时写入本地缓存
            if (Uploader.post("https://analytics.example/tr?mllc", packet) == null) {
                // The cache stores the finished packet, so uploadCached can post the file bytes
                // unchanged.
                this.cache.save(packet);
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    // 压缩加密后在前面加两字节长度
    private static byte[] encryptPacket(byte[] data, String key) {
        // Example: 300 bytes of ciphertext give a 302-byte packet. An empty input or an empty
        // encrypt result gives the shared empty array.
        if (data == null || data.length == 0) {
            return EMPTY_BYTES;
        }
        byte[] encrypted = Crypto.encrypt(DeviceUtil.compress(data), key);
        if (encrypted == null || encrypted.length == 0) {
            return EMPTY_BYTES;
        }
        byte[] packet = new byte[(encrypted.length + 2)];
        System.arraycopy(DeviceUtil.shortToBytes(encrypted.length), 0, packet, 0, 2);
        System.arraycopy(encrypted, 0, packet, 0 + 2, encrypted.length);
        return packet;
    }
}
