/*
 * Loads the location component dex files into one cached DexClassLoader. The constructor runs once
 * through getInstance, and it installs the crash handler and starts the reporter thread. loadDex
 * takes the "load" file lock and prepares the comp and odex directories. When the stored SDK
 * version differs, it resets the component prefs. It then picks a state from the stored, pending
 * and load-state info, verifies the component files and falls back to an assets copy. Finally it
 * builds the loader, queues a backup and starts a background component check. Context and loader
 * are static, so the first context given is kept for the process.
 */
package location.cover;

import android.content.Context;
import android.os.HandlerThread;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.List;

// 定位功能模块加载器
public class DexLoader {
    private static Context context;
    private static DexClassLoader dexClassLoader;
    private static DexLoader instance;

    // 私有构造
    private DexLoader(Context ctx) {
        context = ctx;

        // 开启崩溃捕获
        CrashHandler crashHandler = CrashHandler.getInstance(ctx);
        if (!crashHandler.installed) {
            // The prior default handler is saved before replacing it. The installed flag stops a
            // second pass from saving the crash handler as its own predecessor.
            crashHandler.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler.uncaughtHandler);
            crashHandler.installed = true;
        }

        // 开启异步handler
        AsyncReporter reporter = AsyncReporter.getInstance(ctx);
        if (!reporter.started) {
            // The started flag keeps this to one thread. Message 10002 goes out at once and 10004
            // after 60000 ms, one minute later.
            reporter.thread = new HandlerThread("d_thread");
            reporter.thread.start();
            reporter.handler = reporter.new ReportHandler(reporter.thread.getLooper());
            reporter.started = true;
            HandlerUtil.sendEmptyMessageDelayed(reporter.handler, 10002, 0L);
            HandlerUtil.sendEmptyMessageDelayed(reporter.handler, 10004, 60000L);
        }
    }

    // 获取实例，单例模式
    public static DexLoader getInstance(Context ctx) {
        // Once an instance exists, any later ctx is ignored.
        if (instance == null) {
            synchronized (DexLoader.class) {
                if (instance == null) {
                    instance = new DexLoader(ctx);
                }
            }
        }
        return instance;
    }

    // 返回加载好的DexClassLoader实例
    public final synchronized DexClassLoader loadDex() {

        // 已加载直接返回
        if (dexClassLoader != null) {
            // Because the method is synchronized and the loader is cached, concurrent callers get
            // the same loader. A null result is not cached, so the next call tries the whole load
            // again.
            return dexClassLoader;
        }
        if (context == null) {
            return null;
        }

        // 加文件锁 lock
        LockManager.getInstance(context).tryLock("load");

        // 记录时间，准备目录
        DeviceUtil.loadStartTime = System.currentTimeMillis();
        ComponentStore store = ComponentStore.getInstance(context);
        File compDir = new File(store.context.getFilesDir(), "TencentLocation/comp");
        if (!compDir.exists()) {
            compDir.mkdirs();
        }
        File odexDir = new File(store.context.getFilesDir(), "TencentLocation/odex");
        if (!odexDir.exists()) {
            odexDir.mkdirs();
        }
        ComponentFiles.prepare(store.context);

        String version = ComponentStore.sdkVersion;
        String savedVersion = DeviceUtil.getPref(store.context, "__Tencent_Cover_SDK_Version__", "");
        AsyncReporter.getInstance(store.context).report("DCV", savedVersion + "_" + version);
        // Prefs are reset only if the assets copy succeeds. On failure the saved version stays
        // old, so the next load tries the reset again.
        if (!version.equals(savedVersion)) {
            // SDK 版本变化，重置组件配置
            System.currentTimeMillis();
            if (ComponentFiles.copyFromAssets(store.context)) {
                DeviceUtil.putPref(store.context, "__Tencent_Cover_SDK_Version__", version);
                DeviceUtil.putPref(store.context, "__pro_dex_load_info__", "default");
                DeviceUtil.putPref(store.context, "__SP_UPDATE_TencentLoc_COMP_INFO__", "");
                DeviceUtil.deleteDir(store.context.getFilesDir().getAbsolutePath() + File.separator + "TencentLocation/UpCp");
            }
        }

        // 检查配置信息，state 为 6 时清理组件
        Context storeContext = store.context;
        List<ComponentInfo> components = DeviceUtil.parseComponents(DeviceUtil.getPref(storeContext, "__SP_Tencent_Loc_COMP_INFO__", ""));
        int loadState = ComponentFiles.readLoadState(storeContext);
        // 0 means no stored info and 1 means no pending update info. With matching update info the
        // result is 2 when loadState <= 3 and stays 3 otherwise. A mismatch gives 6 or 5. Only 6
        // acts: for example, loadState 2 with different update info gives 6 and the components are
        // cleaned. With loadState 4 the result is 5 and nothing is removed.
        int state = 3;
        if (loadState <= 3) {
            // A load state of 3 or below sets the load info back to "default" before the state is
            // chosen.
            DeviceUtil.putPref(storeContext, "__pro_dex_load_info__", "default");
        }
        if ("".equals(DeviceUtil.getPref(storeContext, "__SP_Tencent_Loc_COMP_INFO__", ""))) {
            state = 0;
        } else {
            String updateInfo = DeviceUtil.getPref(storeContext, "__SP_UPDATE_TencentLoc_COMP_INFO__", "");
            if (updateInfo != null && !updateInfo.equals("")) {
                if (ComponentFiles.sameComponents(components, DeviceUtil.parseComponents(updateInfo))) {
                    if (loadState <= 3) {
                        state = 2;
                    }
                } else {
                    state = loadState <= 3 ? 6 : 5;
                }
            } else {
                state = 1;
            }
        }
        if (state == 6) {
            ComponentFiles.cleanComponents(store.context);
        }

        // 加载 dex
        List<ComponentInfo> componentList = store.loadComponents("__SP_Tencent_Loc_COMP_INFO__");

        // When verification fails, assets are copied again and the list is reread. That second
        // list is passed on without being verified.
        if (!store.verify(componentList, "TencentLocation/comp")) {
            //失败
            AsyncReporter.getInstance(store.context).report("DCR", "goback");
            if (!ComponentFiles.copyFromAssets(store.context)) {
                AsyncReporter.getInstance(store.context).report("DCR", "copy from asset failed");
            }
            componentList = store.loadComponents("__SP_Tencent_Loc_COMP_INFO__");
        }
        dexClassLoader = DexLoaderFactory.getInstance(store.context).createClassLoader(componentList, "TencentLocation/comp");

        if (dexClassLoader != null) {
            // 获取异步 handler，发送 10005 消息备份当前组件
            AsyncReporter reporter = AsyncReporter.getInstance(context);
            if (reporter.context != null) {
                reporter.sendMessage(10005, null);
            }
        }

        // The component info is read again because the steps above may have rewritten it. The
        // "load" lock is released here only if starting the check throws.
        try {
            // 重新读取组件配置
            List<ComponentInfo> latest = DeviceUtil.parseComponents(DeviceUtil.getPref(context, "__SP_Tencent_Loc_COMP_INFO__", ""));

            // 新线程执行组件检查
            CompCheckTask compCheckTask = new CompCheckTask(context, latest);
            new Thread(compCheckTask).start();

        } catch (Throwable th) {
            // 出错时释放文件锁
            LockManager.getInstance(context).unlock("load");
        }

        return dexClassLoader;
    }

}
