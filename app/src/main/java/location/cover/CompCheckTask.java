package location.cover;

import android.content.Context;

import java.util.List;

/**
 * Runs after a load: checks the component files against the config read after loading, reports the
 * result with the time the load took, and releases the "load" lock that DexLoader took.
 */
final class CompCheckTask implements Runnable {
    private final Context context;
    private final List<ComponentInfo> components;

    CompCheckTask(Context context, List<ComponentInfo> components) {
        this.context = context;
        this.components = components;
    }

    @Override
    public void run() {
        try {
            boolean ok = ComponentStore.getInstance(context).verify(components, ComponentFiles.COMP_DIR);
            long cost = System.currentTimeMillis() - DeviceUtil.loadStartTime;
            AsyncReporter reporter = AsyncReporter.getInstance(context);
            reporter.report("DCR", (ok ? "check_ok_" : "check_failed_") + cost);
            reporter.flush();
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            LockManager.getInstance(context).unlock("load");
        }
    }
}
