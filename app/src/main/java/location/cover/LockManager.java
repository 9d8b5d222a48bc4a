/*
 * Serializes work across processes with named file locks. Each type maps to its own lock file in
 * the files directory, and one FileChannel is cached per type. tryLock opens or reuses that
 * channel and blocks in lock(), and unlock closes the channel, which releases the lock. The
 * context is the one from the first getInstance call.
 */
package location.cover;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.Map;

public final class LockManager {
    static LockManager instance;
    Context context = null;

    private LockManager(Context context) {
        this.context = null;
        channels = null;
        this.context = context;
        channels = new HashMap<>(5);
    }

    Map<String, FileChannel> channels;
    public static synchronized LockManager getInstance(Context context) {
        if (instance == null) {
            instance = new LockManager(context);
        }
        return instance;
    }

    public final synchronized boolean tryLock(String type) {
        // A blank type is refused. A null type throws on trim.
        if (type.trim().length() <= 0) {
            return false;
        }

        File lockFile = lockFile(type);
        if (lockFile != null) {
            try {
                FileChannel fileChannel = channels.get(type);
                // A channel closed by unlock stays in the map, and this check reopens it.
                if (fileChannel == null || !fileChannel.isOpen()) {
                    FileChannel newChannel = (new FileOutputStream(lockFile)).getChannel();
                    channels.put(type, newChannel);
                    fileChannel = newChannel;
                }
                // If this JVM already holds the lock on the channel, lock() throws
                // OverlappingFileLockException. The catch turns that into false, so a second
                // tryLock("load") without unlock fails.
                FileLock lock = fileChannel.lock();
                if (lock != null && lock.isValid()) {
                    return true;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            return false;
        }
        // If the lock file cannot be created, this reports success without locking anything.
        return true;
    }

    public final synchronized void unlock(String type) {
        if (type.trim().length() <= 0) {
            return;
        }
        try {
            FileChannel fileChannel = channels.get(type);
            if (fileChannel != null) {
                // Closing the channel releases any lock taken on it.
                fileChannel.close();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private synchronized File lockFile(String type) {
        File lockFile = null;
        try {
            File file = new File(context.getFilesDir(), "TencentLocationCoverSDK_" + type + ".lock");
            if (!file.exists()) {
                // The result of createNewFile is ignored. An IOException here leaves lockFile
                // null.
                file.createNewFile();
            }
            lockFile = file;
        } catch (IOException e) {
        }
        return lockFile;
    }
}
