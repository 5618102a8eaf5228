package com.dorsania.kudmuisc.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.dorsania.kudmuisc.service.PlayService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Test host: what the device gives the app under Robolectric, and a way to wait for its work. */
public final class AppHost {
    private static final Map<DataSource, Integer> durations = new HashMap<>();
    private static long dateAdded;

    private AppHost() {
    }

    /** Call first in each test: storage permissions, media stand-in, MediaPlayer, PlayService's binder. */
    public static void prepare() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        durations.clear();
        dateAdded = System.currentTimeMillis() / 1000;
        ShadowMediaPlayer.setMediaInfoProvider(new DurationProvider());
        PlayService service = Robolectric.buildService(PlayService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayService.class),
                service.onBind(null));
    }

    /** Adds a song file and its media row (added after all earlier ones); returns its path. */
    public static String addSong(String title, String artist, String album, long durationMs) {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), title + ".mp3");
        try {
            file.createNewFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String path = file.getAbsolutePath();
        ContentValues v = new ContentValues();
        v.put("_data", path);
        v.put("title", title);
        v.put("artist", artist);
        v.put("album", album);
        v.put("album_id", albumId(app.getContentResolver(), album));
        v.put("duration", durationMs);
        v.put("date_added", ++dateAdded);
        v.put("is_music", 1);
        v.put("mime_type", "audio/mpeg");
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
        durations.put(DataSource.toDataSource(path), (int) durationMs);
        return path;
    }

    private static long albumId(ContentResolver resolver, String album) {
        Cursor c = resolver.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, new String[]{"_id"},
                "album=?", new String[]{album}, null);
        try {
            if (c.moveToFirst()) {
                return c.getLong(0);
            }
        } finally {
            c.close();
        }
        ContentValues v = new ContentValues();
        v.put("album", album);
        return ContentUris.parseId(resolver.insert(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, v));
    }

    /**
     * Runs the main looper's due tasks until it and every other thread running app code stay quiet
     * (at most 5 s). Does not advance the clock: delayed tasks need ShadowLooper.idleFor.
     */
    public static void idle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 5000;
        for (int quiet = 0; quiet < 4 && System.currentTimeMillis() < end; ) {
            boolean busy = !main.isIdle() || appCodeRunning();
            main.idle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static boolean appCodeRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (e.getKey() == Thread.currentThread()) {
                continue;
            }
            boolean running = e.getKey().getState() == Thread.State.RUNNABLE;
            for (StackTraceElement frame : e.getValue()) {
                String c = frame.getClassName();
                // a pool thread that has woken for a task but not yet entered it counts too
                if (c.startsWith("com.dorsania.") || c.startsWith("unnamed.")
                        || running && c.equals("java.util.concurrent.ThreadPoolExecutor")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Any data source plays; songs added here last their given duration, others a minute. */
    private static final class DurationProvider implements ShadowMediaPlayer.MediaInfoProvider {
        @Override
        public ShadowMediaPlayer.MediaInfo get(DataSource source) {
            Integer d = durations.get(source);
            return new ShadowMediaPlayer.MediaInfo(d == null ? 60000 : d, 0);
        }
    }
}
