/*
 * Clears the app's caches when run, normally on the background thread started by
 * ClearCacheCallback.
 */
package com.dorsania.kudmuisc.setting;


import java.io.IOException;

import unnamed.CacheManager;
import unnamed.DiskCache;

final class CacheClearTask implements Runnable {

    final SettingsActivity activity;

    CacheClearTask(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // This first clear sits outside the try, so any exception it throws ends the run before
        // the disk cache is touched.
        CacheManager.get(activity).clearCache();
        try {
            // An IOException from opening or deleting this named disk cache is only printed. The
            // run still ends normally.
            new DiskCache(activity, "album_visualizer").getCache().delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
