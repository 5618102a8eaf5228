/*
 * Reads the favourite sheet's songs from the repository on each call and turns them into SheetItem
 * paths through SheetItem.fromList. Nothing is cached between calls.
 */
package unnamed;

import android.app.Activity;

import java.util.List;

/** The favourites for the main screen's favourite tile. */
public final class SheetAdapter {
    private final SheetRepository repository;

    public SheetAdapter(Activity activity, SheetRepository repository) {
        this.repository = repository;
    }

    public List<SheetItem> getFavorites() {
        return SheetItem.fromList(repository.getSheetSongs(SheetRepository.FAVORITE));
    }
}
