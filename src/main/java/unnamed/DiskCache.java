package unnamed;

import android.content.Context;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

/** A named 10 MB disk cache under the app's cache directory. */
public final class DiskCache {

    private final File dir;

    public DiskCache(Context context, String name) {
        this.dir = new File(context.getCacheDir(), name);
    }

    public DiskLruCache getCache() throws IOException {
        return DiskLruCache.open(dir, 1, 1, 10 * 1024 * 1024);
    }
}
