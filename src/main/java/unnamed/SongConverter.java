/*
 * Builds a play-service Song from each record's path, keeping list order; play counts and remarks
 * are not carried over.
 */
package unnamed;

import com.dorsania.music.aidl.Song;

import java.util.ArrayList;
import java.util.List;

/** Records to the songs the play service takes. */
public final class SongConverter {
    private SongConverter() {
    }

    public static List<Song> toSongs(List<SongRecord> records) {
        List<Song> songs = new ArrayList<>();
        for (SongRecord r : records) {
            songs.add(new Song(r.path));
        }
        return songs;
    }
}
