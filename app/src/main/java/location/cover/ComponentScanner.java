/*
 * Builds one "name,size,hash" string for each entry in the component directory under the app's
 * files directory, returning null when that directory is missing, is not a directory, cannot be
 * listed or is empty.
 */
package location.cover;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ComponentScanner {

    // 每项格式为 文件名,大小,哈希
    static List<String> listComponents(Context context) {
        File file = new File(context.getFilesDir(), "TencentLocation/comp");
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length <= 0) {
                return null;
            }
            List<String> result = new ArrayList<>();
            for (File child : files) {
                // Subdirectories are listed too, with their length and hash taken as File and
                // DeviceUtil report them.
                result.add(child.getName() + "," + child.length() + "," + DeviceUtil.fileHash(child));
            }
            return result;
        }
        return null;
    }
}
