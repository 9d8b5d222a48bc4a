package location.cover;

import android.content.Context;

import java.io.File;
import java.util.List;

/**
 * The component config kept in preferences, and its check against the files on disk.
 */
final class ComponentStore {
    /**
     * Version of this loader. A change resets the component config (see DexLoader).
     */
    static String sdkVersion = "1.0.0";

    private static ComponentStore instance;

    Context context;

    private ComponentStore(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static synchronized ComponentStore getInstance(Context context) {
        if (instance == null) {
            instance = new ComponentStore(context);
        }
        return instance;
    }

    /**
     * The config stored under prefKey; empty when none is stored.
     */
    List<ComponentInfo> loadComponents(String prefKey) {
        return DeviceUtil.parseComponents(DeviceUtil.getPref(context, prefKey, ""));
    }

    /**
     * True when the list is not empty and every component exists in filesDir/dir with the listed
     * size and hash.
     */
    boolean verify(List<ComponentInfo> components, String dir) {
        if (components == null || components.isEmpty()) {
            return false;
        }
        File base = new File(context.getFilesDir(), dir);
        for (ComponentInfo info : components) {
            File file = new File(base, info.fileName);
            if (!file.isFile() || file.length() != info.size || !info.hash.equals(DeviceUtil.fileHash(file))) {
                return false;
            }
        }
        return true;
    }
}
