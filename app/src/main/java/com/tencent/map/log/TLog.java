package com.tencent.map.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The navigation SDK's log: every line goes to logcat; once {@link #init} has run, lines whose
 * level is at most the level set with {@link #setLogLevel} are also written, on a thread of their
 * own, to a file per day under {@code <dir>/log}, flushed every {@code flushIntervalMs}.
 * {@link #quit} closes the file.
 */
public final class TLog {
    private static final Object LOCK = new Object();

    private static HandlerThread sThread;
    private static Handler sHandler;
    private static Writer sWriter;
    private static long sFlushInterval;
    private static volatile int sLogLevel = 1;
    private static volatile boolean sInitialized;

    private TLog() {
    }

    public static void init(String dir, String packageName, String version, long flushIntervalMs) {
        synchronized (LOCK) {
            if (sInitialized || dir == null) {
                return;
            }
            File logDir = new File(dir, "log");
            if (!logDir.exists() && !logDir.mkdirs()) {
                return;
            }
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            try {
                sWriter = new FileWriter(new File(logDir, packageName + "_" + day + ".log"), true);
            } catch (IOException e) {
                Log.e("TLog", "cannot open the log file", e);
                return;
            }
            sFlushInterval = flushIntervalMs > 0 ? flushIntervalMs : 1000L;
            sThread = new HandlerThread("TLog");
            sThread.start();
            sHandler = new Handler(sThread.getLooper());
            sInitialized = true;
            write("I", "TLog", packageName + " " + version);
            sHandler.postDelayed(FLUSH, sFlushInterval);
        }
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    public static void quit() {
        synchronized (LOCK) {
            if (!sInitialized) {
                return;
            }
            sInitialized = false;
            final Writer writer = sWriter;
            sWriter = null;
            sHandler.removeCallbacks(FLUSH);
            sHandler.post(() -> {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            });
            sThread.quitSafely();
            sThread = null;
            sHandler = null;
        }
    }

    public static void d(String tag, int level, Object msg) {
        Log.d(tag, String.valueOf(msg));
        log(level, "D", tag, String.valueOf(msg));
    }

    public static void i(String tag, int level, String msg) {
        Log.i(tag, String.valueOf(msg));
        log(level, "I", tag, msg);
    }

    public static void w(String tag, int level, String msg) {
        Log.w(tag, String.valueOf(msg));
        log(level, "W", tag, msg);
    }

    public static void e(String tag, int level, String msg) {
        Log.e(tag, String.valueOf(msg));
        log(level, "E", tag, msg);
    }

    public static void e(String tag, int level, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
        log(level, "E", tag, msg + "\n" + stackTrace(t));
    }

    public static void e(String tag, int level, Throwable t) {
        Log.e(tag, "", t);
        log(level, "E", tag, stackTrace(t));
    }

    public static void e(String tag, int level, Throwable t, Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            sb.append(arg).append(' ');
        }
        Log.e(tag, sb.toString(), t);
        log(level, "E", tag, sb + "\n" + stackTrace(t));
    }

    private static void log(int level, String priority, String tag, String msg) {
        if (sInitialized && level <= sLogLevel) {
            write(priority, tag, msg);
        }
    }

    private static void write(String priority, String tag, String msg) {
        final String line = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + priority + "/" + tag + ": " + msg + "\n";
        synchronized (LOCK) {
            if (sHandler == null) {
                return;
            }
            final Writer writer = sWriter;
            sHandler.post(() -> {
                try {
                    writer.write(line);
                } catch (IOException ignored) {
                }
            });
        }
    }

    private static final Runnable FLUSH = new Runnable() {
        @Override
        public void run() {
            synchronized (LOCK) {
                if (sWriter == null) {
                    return;
                }
                try {
                    sWriter.flush();
                } catch (IOException ignored) {
                }
                sHandler.postDelayed(this, sFlushInterval);
            }
        }
    };

    private static String stackTrace(Throwable t) {
        if (t == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
