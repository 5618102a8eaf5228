/*
 * Immutable holder for one song's file path (data), title, artist, album path and duration, all
 * set once in the constructor and read back through getters; the class does no lookup of its own.
 */
package unnamed;

/** A song as the MediaStore describes it. */
public final class SongInfo {
    private final String data;
    private final String title;
    private final String artist;
    private final String albumPath;
    private final long duration;

    public SongInfo(String data, String title, String artist, String albumPath, long duration) {
        this.data = data;
        this.title = title;
        this.artist = artist;
        this.albumPath = albumPath;
        this.duration = duration;
    }

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbumPath() {
        return albumPath;
    }

    public long getDuration() {
        return duration;
    }
}
