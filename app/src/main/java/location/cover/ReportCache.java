package location.cover;

import android.content.Context;

import com.tencent.map.util.StreamUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Report packets that could not be posted, one file "d_*" each, under TencentLocation/report.
 * AsyncReporter posts them again later and deletes each one that went through.
 */
final class ReportCache {
    File dir;

    ReportCache(Context context) {
        dir = new File(context.getFilesDir(), "TencentLocation/report");
    }

    /**
     * Writes one packet to a new file; an empty packet or a write failure stores nothing.
     */
    void save(byte[] packet) {
        if (packet == null || packet.length == 0) {
            return;
        }
        FileOutputStream out = null;
        File file = null;
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A temporary-file prefix needs three characters at least: "d_" and the time.
            file = File.createTempFile("d_" + System.currentTimeMillis(), "", dir);
            out = new FileOutputStream(file);
            out.write(packet);
            out.flush();
        } catch (Throwable th) {
            if (file != null) {
                file.delete();
            }
        } finally {
            StreamUtil.safeClose(out);
        }
    }
}
