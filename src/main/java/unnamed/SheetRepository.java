/*
 * Stores user sheets, the songs in each sheet, favourite songs and per-song play records in an
 * SQLite database opened through the nested Helper. Database work goes through db(), which asks
 * the helper for the writable database on each call. Reads pass through sheets() and records(),
 * which map cursor columns by position, so every query handed to them must select its columns in
 * the same order. Songs are keyed by file path in sheet_songs, favorites and play_records, which
 * is why deleteSongs clears all three. The ids ALL, RECENT and FAVORITE select virtual lists
 * rather than rows of the sheets table.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.MediaStore;

import com.dorsania.kudmuisc.R;
import com.dorsania.music.aidl.Song;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The app's store: user sheets and their songs, favourites and play records. */
public final class SheetRepository {
    /**
     * Negative ids for the virtual lists handled by getSheetSongs; AUTOINCREMENT ids in the sheets
     * table start at 1, so they can't collide with a real sheet.
     */
    public static final int ALL = -10, RECENT = -20, FAVORITE = -30;

    /**
     * Five columns in the order sheets() reads them: id, name, remark, play count, and the song
     * count from a correlated subquery, so a sheet with no songs gets 0. Callers append their own
     * WHERE or ORDER BY.
     */
    private static final String SHEETS = "SELECT id, name, remark, play_times,"
            + " (SELECT COUNT(*) FROM sheet_songs WHERE sheet_id = sheets.id) FROM sheets";
    /** Rows of (path, play times, remark) for songs joined with their play records. */
    private static final String SONGS = "SELECT s.path, IFNULL(p.play_times, 0), '' FROM %s s"
            + " LEFT JOIN play_records p ON p.path = s.path";

    private final Context context;
    /**
     * One helper per repository; every method reaches the database through it via db().
     */
    private final SQLiteOpenHelper helper;

    public SheetRepository(Context context) {
        this.context = context;
        this.helper = new Helper(context);
    }

    /**
     * Sheets in id order, which is creation order because ids are AUTOINCREMENT.
     */
    public List<Sheet> getSheets() {
        return sheets(SHEETS + " ORDER BY id");
    }

    /**
     * Returns null when no row has this id.
     */
    public Sheet getSheet(int id) {
        List<Sheet> list = sheets(SHEETS + " WHERE id = ?", String.valueOf(id));
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Virtual ids are checked first; any other id is treated as a sheet id, and an unknown one
     * yields an empty list. The %s in SONGS takes the table name, so favourites and sheet songs
     * share the play-count join.
     */
    public List<SongRecord> getSheetSongs(int id) {
        if (id == ALL) {
            return new AllSongsQuery(context, this).load();
        } else if (id == RECENT) {
            // The recent list is the first n entries of the all-songs list, in the order
            // AllSongsQuery returns them: with n = 20 and 50 songs it returns 20 in a new list,
            // with 10 songs it returns all 10.
            List<SongRecord> all = new AllSongsQuery(context, this).load();
            int n = context.getResources().getInteger(R.integer.sheet_recent_count);
            return n < all.size() ? new ArrayList<>(all.subList(0, n)) : all;
        } else if (id == FAVORITE) {
            // Newest favourites first; rowid breaks ties between songs added in the same
            // millisecond, as the addFavorites loop often does, keeping the later insert first.
            return records(String.format(SONGS, "favorites") + " ORDER BY s.added DESC, s.rowid DESC");
        }
        // rowid order is insertion order, so a sheet lists songs as they were added.
        return records(String.format(SONGS, "sheet_songs") + " WHERE s.sheet_id = ? ORDER BY s.rowid", String.valueOf(id));
    }

    /** Most played first; remark is when the song was last played. */
    public List<SongRecord> getPlayRecords() {
        // last_played holds System.currentTimeMillis values, so it is divided by 1000 for SQLite's
        // unixepoch modifier (90000 ms becomes 90 s). The % signs reach SQLite unchanged because
        // this query does not go through String.format.
        return records("SELECT path, play_times,"
                + " strftime('%Y-%m-%d %H:%M', last_played / 1000, 'unixepoch', 'localtime')"
                + " FROM play_records ORDER BY play_times DESC, last_played DESC");
    }

    /**
     * Returns null on success, or a localised error message when the name is already used; the
     * schema's UNIQUE name would also refuse the row, but the check gives the caller a message
     * instead.
     */
    public String createSheet(String name, String remark) {
        if (count("SELECT COUNT(*) FROM sheets WHERE name = ?", name) > 0) {
            return context.getString(R.string.error_sheet_name_taken);
        }
        ContentValues v = new ContentValues();
        v.put("name", name);
        v.put("remark", remark);
        // New sheets start at zero plays so addSheetPlayTime can add to the column; in SQL a NULL
        // plus 1 stays NULL.
        v.put("play_times", 0);
        db().insert("sheets", null, v);
        return null;
    }

    /**
     * Same contract as createSheet; excluding the sheet's own id lets it keep its current name
     * while only the remark changes.
     */
    public String updateSheet(int id, String name, String remark) {
        String sid = String.valueOf(id);
        if (count("SELECT COUNT(*) FROM sheets WHERE name = ? AND id <> ?", name, sid) > 0) {
            return context.getString(R.string.error_sheet_name_taken);
        }
        ContentValues v = new ContentValues();
        v.put("name", name);
        v.put("remark", remark);
        db().update("sheets", v, "id = ?", new String[]{sid});
        return null;
    }

    public boolean deleteSheet(int id) {
        String[] args = {String.valueOf(id)};
        // sheet_songs has no foreign key to sheets, so its rows are removed first or they would
        // remain under a deleted id. The result is true only if the sheet row existed.
        db().delete("sheet_songs", "sheet_id = ?", args);
        return db().delete("sheets", "id = ?", args) > 0;
    }

    /** Skips songs already in the sheet; returns how many were added. */
    public int addSongsToSheet(int sheetId, List<Song> songs) {
        int n = 0;
        for (Song song : songs) {
            // The check sees rows inserted earlier in this loop, so a path repeated in the input
            // is added once: a sheet already holding X, given [X, Y, Y], gains only Y and the
            // method returns 1.
            if (count("SELECT COUNT(*) FROM sheet_songs WHERE sheet_id = ? AND path = ?", String.valueOf(sheetId), song.path) == 0) {
                ContentValues v = new ContentValues();
                v.put("sheet_id", sheetId);
                v.put("path", song.path);
                v.put("added", System.currentTimeMillis());
                db().insert("sheet_songs", null, v);
                n++;
            }
        }
        return n;
    }

    /**
     * Sums the rows deleted; a song not in the sheet adds 0.
     */
    public int removeSongsFromSheet(int sheetId, List<Song> songs) {
        int n = 0;
        for (Song song : songs) {
            n += db().delete("sheet_songs", "sheet_id = ? AND path = ?", new String[]{String.valueOf(sheetId), song.path});
        }
        return n;
    }

    /**
     * Like addSongsToSheet, skips paths already favourite, including repeats within the list, and
     * returns how many were inserted.
     */
    public int addFavorites(List<Song> songs) {
        int n = 0;
        for (Song song : songs) {
            if (!isFavorite(song.path)) {
                ContentValues v = new ContentValues();
                v.put("path", song.path);
                v.put("added", System.currentTimeMillis());
                db().insert("favorites", null, v);
                n++;
            }
        }
        return n;
    }

    /**
     * Returns the number of favourites removed; paths not favourite count 0.
     */
    public int removeFavorites(List<Song> songs) {
        int n = 0;
        for (Song song : songs) {
            n += db().delete("favorites", "path = ?", new String[]{song.path});
        }
        return n;
    }

    public boolean isFavorite(String path) {
        return count("SELECT COUNT(*) FROM favorites WHERE path = ?", path) > 0;
    }

    /** Deletes each song from the MediaStore, the disk and every table; returns how many were deleted. */
    public int deleteSongs(List<Song> songs) {
        ContentResolver resolver = context.getContentResolver();
        SQLiteDatabase db = db();
        int n = 0;
        for (Song song : songs) {
            String[] args = {song.path};
            int rows = resolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data=?", args);
            // A song counts as deleted if either the file or its MediaStore row went away; its
            // rows in the three app tables are removed either way.
            if (new File(song.path).delete() || rows > 0) {
                n++;
            }
            db.delete("sheet_songs", "path = ?", args);
            db.delete("favorites", "path = ?", args);
            db.delete("play_records", "path = ?", args);
        }
        return n;
    }

    public void recordPlay(String path) {
        long now = System.currentTimeMillis();
        SQLiteDatabase db = db();
        // The insert creates a zero-count row only for a new path, so the update that follows
        // always has a row to increment: a first play leaves play_times at 1, a third play at 3.
        db.execSQL("INSERT OR IGNORE INTO play_records (path, play_times, last_played) VALUES (?, 0, ?)", new Object[]{path, now});
        db.execSQL("UPDATE play_records SET play_times = play_times + 1, last_played = ? WHERE path = ?", new Object[]{now, path});
    }

    public void addSheetPlayTime(int sheetId) {
        // An unknown id updates nothing.
        db().execSQL("UPDATE sheets SET play_times = play_times + 1 WHERE id = ?", new Object[]{sheetId});
    }

    /** Play counts by path. */
    Map<String, Integer> playCounts() {
        Map<String, Integer> counts = new HashMap<>();
        for (SongRecord r : records("SELECT path, play_times, '' FROM play_records")) {
            counts.put(r.path, r.playTimes);
        }
        return counts;
    }

    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    /**
     * Reads the first column of the first row; every COUNT(*) query here returns exactly one row.
     */
    private long count(String sql, String... args) {
        return DatabaseUtils.longForQuery(db(), sql, args);
    }

    private List<Sheet> sheets(String sql, String... args) {
        List<Sheet> list = new ArrayList<>();
        // Columns are read by position, so the query must select them in the SHEETS order; the
        // cursor is closed even if mapping throws.
        Cursor c = db().rawQuery(sql, args);
        try {
            while (c.moveToNext()) {
                Sheet s = new Sheet();
                s.id = c.getInt(0);
                s.name = c.getString(1);
                s.remark = c.getString(2);
                s.playTimes = c.getInt(3);
                s.songCount = c.getInt(4);
                list.add(s);
            }
        } finally {
            c.close();
        }
        return list;
    }

    private List<SongRecord> records(String sql, String... args) {
        List<SongRecord> list = new ArrayList<>();
        // Expects path, play count and remark as the first three columns; SONGS, getPlayRecords
        // and playCounts all select in that order.
        Cursor c = db().rawQuery(sql, args);
        try {
            while (c.moveToNext()) {
                list.add(new SongRecord(c.getString(0), c.getInt(1), c.getString(2)));
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Database file name and schema version 1; onCreate builds the tables the first time
            // the file is opened.
            super(context, "kudmuisc.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Only sheets has an integer id; favorites and play_records are keyed by path, and
            // sheet_songs has no key at all, so addSongsToSheet keeps its duplicates out.
            db.execSQL("CREATE TABLE sheets (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE, remark TEXT, play_times INTEGER)");
            db.execSQL("CREATE TABLE sheet_songs (sheet_id INTEGER, path TEXT, added INTEGER)");
            db.execSQL("CREATE TABLE favorites (path TEXT PRIMARY KEY, added INTEGER)");
            db.execSQL("CREATE TABLE play_records (path TEXT PRIMARY KEY, play_times INTEGER, last_played INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
