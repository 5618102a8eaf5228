// Plain stand-in for the device's media provider under Robolectric: an in-memory SQLite db.
package com.dorsania.kudmuisc.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The audio media and albums tables of authority "media" (MediaStore.Audio.Media and
 * MediaStore.Audio.Albums EXTERNAL_CONTENT_URI); selection, arguments and sort order are SQLite's.
 */
public class MediaStoreStandIn extends ContentProvider {
    private static final String[] TABLES = {"audio_media", "albums"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("media", "external/audio/media", 0);
        MATCHER.addURI("media", "external/audio/albums", 1);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // The database lives in memory, so it holds only rows inserted through this provider. The
        // real media provider indexes audio files found on storage.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio_media (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                + " artist TEXT, album TEXT, album_id INTEGER, duration INTEGER, date_added INTEGER,"
                + " is_music INTEGER DEFAULT 1, mime_type TEXT)");
        db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY AUTOINCREMENT, album TEXT, album_art TEXT)");
        return true;
    }

    private static String table(Uri uri) {
        int match = MATCHER.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return TABLES[match];
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is returned, unlike the real media provider, which reports one for its
        // audio URIs.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }
}
