package location.cover;

import android.content.Context;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.List;

/**
 * Builds the class loader over the component files.
 */
final class DexLoaderFactory {
    private static DexLoaderFactory instance;

    private final Context context;

    private DexLoaderFactory(Context context) {
        this.context = context;
    }

    static synchronized DexLoaderFactory getInstance(Context context) {
        if (instance == null) {
            instance = new DexLoaderFactory(context);
        }
        return instance;
    }

    /**
     * A DexClassLoader over filesDir/dir/<fileName> of every component, optimised into
     * TencentLocation/odex, with the app's class loader as parent. Null for an empty list, a
     * missing file or a loader failure.
     */
    DexClassLoader createClassLoader(List<ComponentInfo> components, String dir) {
        if (components == null || components.isEmpty()) {
            return null;
        }
        StringBuilder dexPath = new StringBuilder();
        File base = new File(context.getFilesDir(), dir);
        for (ComponentInfo info : components) {
            File file = new File(base, info.fileName);
            if (!file.isFile()) {
                return null;
            }
            if (dexPath.length() > 0) {
                dexPath.append(File.pathSeparator);
            }
            dexPath.append(file.getAbsolutePath());
        }
        File odexDir = new File(context.getFilesDir(), "TencentLocation/odex");
        if (!odexDir.exists()) {
            odexDir.mkdirs();
        }
        try {
            return new DexClassLoader(dexPath.toString(), odexDir.getAbsolutePath(), null,
                    context.getClassLoader());
        } catch (Throwable th) {
            return null;
        }
    }
}
