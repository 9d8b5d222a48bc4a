package location.cover;

import android.content.Context;

/**
 * Records each uncaught exception in the load state (see ComponentFiles.readLoadState), then hands
 * it to the handler that was installed before.
 */
final class CrashHandler {
    private static CrashHandler instance;

    /**
     * Installed as the default handler by DexLoader.
     */
    static Thread.UncaughtExceptionHandler uncaughtHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            CrashHandler handler = instance;
            if (handler != null) {
                handler.onCrash(thread, throwable);
            }
        }
    };

    final Context context;
    boolean installed;
    Thread.UncaughtExceptionHandler previousHandler;

    private CrashHandler(Context context) {
        this.context = context;
    }

    static synchronized CrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new CrashHandler(context);
        }
        return instance;
    }

    void onCrash(Thread thread, Throwable throwable) {
        try {
            int state = ComponentFiles.readLoadState(context);
            DeviceUtil.putPref(context, ComponentFiles.KEY_LOAD_INFO, String.valueOf(state + 1));
        } catch (Throwable th) {
            // the previous handler still gets the crash
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
