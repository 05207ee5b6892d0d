package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Temp files for fonts loaded from resources.
 */
public final class FontFiles {
    /** A new file in the cache directory, or null when none can be made. */
    public static File getTempFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        String prefix = ".font" + android.os.Process.myPid() + "-" + Thread.currentThread().getId() + "-";
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, prefix + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                // try the next name
            }
        }
        return null;
    }

    /** Copies the raw resource into the file; false when it cannot be read or written. */
    public static boolean copyFromResource(File file, Resources res, int id) {
        try (InputStream input = res.openRawResource(id); FileOutputStream output = new FileOutputStream(file)) {
            StreamUtils.copy(input, output);
            return true;
        } catch (IOException | Resources.NotFoundException e) {
            return false;
        }
    }
}
