/*
 * Reads songs from MediaStore's external audio table into SongInfo objects. Every public lookup
 * goes through query(). query() runs one audio query, newest added first, then resolves the art
 * path of each distinct album with a second query on the albums table. Art paths are cached in a
 * map for the length of that one call. Lookups by path return the first match or null.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.dorsania.music.aidl.Song;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Songs of the device's MediaStore. */
public class MediaLibrary {
    /**
     * query() reads these by index: 0 path, 1 title, 2 artist, 3 album id, 4 duration. The order
     * here must match those indexes.
     */
    private static final String[] COLUMNS = {"_data", "title", "artist", "album_id", "duration"};

    /** The song at path, or null. */
    public SongInfo findByPath(Context context, String path) {
        // The path is a bound argument, so it needs no escaping. If MediaStore holds several rows
        // for one path, the sort makes the newest-added one win.
        List<SongInfo> songs = query(context, "_data=?", new String[]{path});
        return songs.isEmpty() ? null : songs.get(0);
    }

    public SongInfo findSong(Context context, Song song) {
        return findByPath(context, song.path);
    }

    /** All music, newest first. */
    public List<SongInfo> getSongs(Context context) {
        // No selection args, because this selection has no placeholders.
        return query(context, "is_music != 0", null);
    }

    private List<SongInfo> query(Context context, String selection, String[] args) {
        List<SongInfo> songs = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Cursor c = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, COLUMNS, selection, args, "date_added DESC");
        // The resolver can return null instead of a cursor; the caller then gets an empty list.
        if (c == null) {
            return songs;
        }
        Map<Long, String> albums = new HashMap<>();
        try {
            while (c.moveToNext()) {
                long albumId = c.getLong(3);
                // Art is looked up once per album id. A null art path is stored too, and
                // containsKey keeps it from being queried again. For example, ten songs from two
                // albums cost two album queries.
                if (!albums.containsKey(albumId)) {
                    albums.put(albumId, albumArt(resolver, albumId));
                }
                songs.add(new SongInfo(c.getString(0), c.getString(1), c.getString(2), albums.get(albumId), c.getLong(4)));
            }
        } finally {
            // The cursor is closed even if a column read throws.
            c.close();
        }
        return songs;
    }

    private static String albumArt(ContentResolver resolver, long albumId) {
        Cursor c = resolver.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, new String[]{"album_art"},
                "_id=?", new String[]{String.valueOf(albumId)}, null);
        if (c == null) {
            return null;
        }
        try {
            // Null when the album row is missing or has no art value.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }
}
