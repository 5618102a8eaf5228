/*
 * Empties the app's cache directory by walking it depth first. Each entry's children are deleted
 * before the entry itself, because File.delete fails on a directory that still has contents. get()
 * builds a new instance on each call.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/** Clears the app's cache directory. */
public final class CacheManager {

    private final File cacheDir;

    private CacheManager(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static CacheManager get(Context context) {
        return new CacheManager(context.getCacheDir());
    }

    /** Deletes everything under the cache directory, which itself stays. */
    public void clearCache() {
        deleteChildren(cacheDir);
    }

    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a plain file or an unreadable directory, which is where the
        // recursion stops.
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteChildren(file);
            file.delete();
        }
    }
}
