/*
 * Pairs each device song from DataManager with its play count from the repository, in
 * DataManager's order. Each song becomes a SongRecord with its path, its count (0 when the path
 * has no entry) and an empty third field.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** All songs of the device, newest first, with their play counts. */
public final class AllSongsQuery {
    private final Context context;
    private final SheetRepository repository;

    public AllSongsQuery(Context context, SheetRepository repository) {
        this.context = context;
        this.repository = repository;
    }

    public List<SongRecord> load() {
        Map<String, Integer> counts = repository.playCounts();
        List<SongRecord> records = new ArrayList<>();
        for (SongInfo info : DataManager.getInstance().getSongs(context)) {
            Integer n = counts.get(info.getData());
            records.add(new SongRecord(info.getData(), n == null ? 0 : n, ""));
        }
        return records;
    }
}
