package unnamed;

/** A song of a sheet or of the play records. */
public final class SongRecord {
    public String path;
    public int playTimes;
    public String remark;

    public SongRecord(String path, int playTimes, String remark) {
        this.path = path;
        this.playTimes = playTimes;
        this.remark = remark;
    }
}
