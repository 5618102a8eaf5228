/*
 * Carries out sheet and song edits for the main screen and the sheet detail against a
 * SheetRepository. Creating and editing a sheet open SheetModifyActivity. Deleting a sheet sends
 * the my-sheet and main-sheet update broadcasts and passes the delete's boolean to the callback.
 * Each song edit goes through report(), which toasts the count, sends the sheet-detail and
 * main-sheet update broadcasts, then gives the count to the callback if there is one. addToSheet
 * first shows a dialog to choose the target sheet.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.dorsania.kudmuisc.R;
import com.dorsania.kudmuisc.sheetmodify.SheetModifyActivity;
import com.dorsania.music.aidl.PlayControl;
import com.dorsania.music.aidl.Song;

import java.util.List;

/**
 * Sheet and song operations of the main screen and the sheet detail. The song operations toast
 * their result, tell both screens and report the count through the callback.
 */
public final class SheetOperator {

    private final Activity activity;
    private final SheetRepository repository;

    public SheetOperator(Activity activity, PlayControl player, SheetRepository repository) {
        this.activity = activity;
        this.repository = repository;
    }

    public void addSheet() {
        modifySheet(null);
    }

    // A null sheet makes a new one.
    public void modifySheet(Sheet sheet) {
        Intent intent = new Intent(activity, SheetModifyActivity.class);
        if (sheet != null) {
            // Without this extra the modify screen gets no id; that is the case addSheet sends.
            intent.putExtra("sheet_modify_id", sheet.id);
        }
        activity.startActivity(intent);
    }

    public void deleteSheet(Sheet sheet, ResultCallback callback) {
        // The broadcasts go out whether or not the delete succeeded, and the callback receives a
        // Boolean.
        boolean deleted = repository.deleteSheet(sheet.id);
        BroadcastHelper.sendBroadcast(activity, "filter_my_sheet_update", null);
        BroadcastHelper.sendBroadcast(activity, "filter_main_sheet_update", null);
        callback.onResult(deleted);
    }

    // Favourites every song of the sheet.
    public void collectSheet(int sheetId) {
        List<Song> songs = SongConverter.toSongs(repository.getSheetSongs(sheetId));
        // No callback here, so only the toast and the broadcasts report the result.
        report(R.string.op_favorited, repository.addFavorites(songs), null);
    }

    public void addToFavorite(List<Song> songs, ResultCallback callback) {
        report(R.string.op_favorited, repository.addFavorites(songs), callback);
    }

    public void unfavorite(List<Song> songs, ResultCallback callback) {
        report(R.string.op_unfavorited, repository.removeFavorites(songs), callback);
    }

    // Some are favourites, some not: all become favourites.
    public void handleMixedFavorite(List<Song> songs, ResultCallback callback) {
        // Same path as addToFavorite: songs that are already favourites go through addFavorites
        // too, and the reported count is whatever it returns.
        addToFavorite(songs, callback);
    }

    // Asks which user sheet to add to.
    public void addToSheet(final List<Song> songs, final ResultCallback callback) {
        final List<Sheet> sheets = repository.getSheets();
        // With no user sheets there is only a toast, and the callback is not called.
        if (sheets.isEmpty()) {
            ToastUtil.show(activity.getString(R.string.op_no_sheet), activity);
            return;
        }
        String[] names = new String[sheets.size()];
        for (int i = 0; i < names.length; i++) {
            // Names follow the repository's order, so the dialog's which index picks the same
            // entry in sheets.
            names[i] = sheets.get(i).name;
        }
        new AlertDialog.Builder(activity).setTitle(R.string.detail_multi_add_to_sheet).setItems(names,
                (dialog, which) -> report(R.string.op_added_to_sheet, repository.addSongsToSheet(sheets.get(which).id, songs), callback)).show();
    }

    public void deleteSongs(ResultCallback callback, int sheetId, List<Song> songs) {
        report(R.string.op_deleted, repository.deleteSongs(songs), callback);
    }

    public void removeSongsFromSheet(ResultCallback callback, int sheetId, List<Song> songs) {
        // Removes the songs from the given sheet only, and reports the count the repository
        // returns.
        report(R.string.op_removed, repository.removeSongsFromSheet(sheetId, songs), callback);
    }

    // From the favourites.
    public void removeSongs(ResultCallback callback, List<Song> songs) {
        // Goes through unfavorite, so the toast uses op_unfavorited.
        unfavorite(songs, callback);
    }

    private void report(int message, int count, ResultCallback callback) {
        // The count fills the message's format argument; for example, adding 3 songs gives the
        // op_added_to_sheet text with 3.
        ToastUtil.show(activity.getString(message, count), activity);
        // Both screens are told even when the count is zero.
        BroadcastHelper.sendBroadcast(activity, "filter_sheet_detail_songs_update", null);
        BroadcastHelper.sendBroadcast(activity, "filter_main_sheet_update", null);
        if (callback != null) {
            callback.onResult(count);
        }
    }
}
