package location.cover;

import android.content.Context;
import android.content.res.AssetManager;

import com.tencent.map.navutil.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The component files: the copy shipped in the assets, the load state and cleanup.
 */
final class ComponentFiles {
    /**
     * Asset folder that ships the components.
     */
    static final String ASSET_DIR = "TencentLocation/comp";
    static final String COMP_DIR = "TencentLocation/comp";
    static final String LAST_COMP_DIR = "TencentLocation/lastComp";
    static final String UPDATE_DIR = "TencentLocation/UpCp";
    static final String KEY_COMP_INFO = "__SP_Tencent_Loc_COMP_INFO__";
    static final String KEY_UPDATE_INFO = "__SP_UPDATE_TencentLoc_COMP_INFO__";
    static final String KEY_LOAD_INFO = "__pro_dex_load_info__";

    private ComponentFiles() {
    }

    /**
     * Makes the backup and update folders and removes "tmp_" copies that an interrupted backup
     * left in the backup folder.
     */
    static void prepare(Context context) {
        File lastComp = new File(context.getFilesDir(), LAST_COMP_DIR);
        if (!lastComp.exists()) {
            lastComp.mkdirs();
        }
        File update = new File(context.getFilesDir(), UPDATE_DIR);
        if (!update.exists()) {
            update.mkdirs();
        }
        File[] files = lastComp.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().startsWith("tmp_")) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Copies every file of the asset folder into TencentLocation/comp and stores their config.
     * False when the assets hold no component or a copy fails; the config is then left as it was.
     */
    static boolean copyFromAssets(Context context) {
        AssetManager assets = context.getAssets();
        File compDir = new File(context.getFilesDir(), COMP_DIR);
        if (!compDir.exists()) {
            compDir.mkdirs();
        }
        List<ComponentInfo> copied = new ArrayList<>();
        try {
            String[] names = assets.list(ASSET_DIR);
            if (names == null || names.length == 0) {
                return false;
            }
            for (String name : names) {
                File tmp = new File(compDir, "tmp_" + name);
                if (!FileUtils2.copyAsset(context, ASSET_DIR + "/" + name, tmp.getPath())) {
                    return false;
                }
                File target = new File(compDir, name);
                if (target.exists()) {
                    target.delete();
                }
                if (!tmp.renameTo(target)) {
                    tmp.delete();
                    return false;
                }
                ComponentInfo info = new ComponentInfo();
                info.fileName = name;
                info.size = target.length();
                info.hash = DeviceUtil.fileHash(target);
                copied.add(info);
            }
        } catch (Throwable th) {
            return false;
        }
        DeviceUtil.putPref(context, KEY_COMP_INFO, DeviceUtil.serializeComponents(copied));
        return true;
    }

    /**
     * The load state kept under "__pro_dex_load_info__": the number of crashes recorded since it
     * was last reset to "default" (which reads as 0).
     */
    static int readLoadState(Context context) {
        String value = DeviceUtil.getPref(context, KEY_LOAD_INFO, "default");
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Same components: equal counts, and each entry of a has an entry in b with the same name,
     * size and hash.
     */
    static boolean sameComponents(List<ComponentInfo> a, List<ComponentInfo> b) {
        if (a == null || b == null || a.size() != b.size()) {
            return false;
        }
        for (ComponentInfo x : a) {
            boolean found = false;
            for (ComponentInfo y : b) {
                if (x.fileName.equals(y.fileName) && x.size == y.size && x.hash.equals(y.hash)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * Removes the component files and both configs, so the next check restores the components from
     * the assets.
     */
    static void cleanComponents(Context context) {
        File compDir = new File(context.getFilesDir(), COMP_DIR);
        File[] files = compDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        DeviceUtil.putPref(context, KEY_COMP_INFO, "");
        DeviceUtil.putPref(context, KEY_UPDATE_INFO, "");
    }
}
