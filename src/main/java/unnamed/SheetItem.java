package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A song of a main-screen tile, by its path. */
public final class SheetItem {
    public String path;

    /** Elements may be SongRecord or SheetItem. */
    public static List<SheetItem> fromList(List<?> recordsOrItems) {
        List<SheetItem> items = new ArrayList<>();
        for (Object o : recordsOrItems) {
            if (o instanceof SheetItem) {
                items.add((SheetItem) o);
            } else {
                SheetItem item = new SheetItem();
                item.path = ((SongRecord) o).path;
                items.add(item);
            }
        }
        return items;
    }
}
