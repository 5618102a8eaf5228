package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorsania.kudmuisc.detail.sheet.SheetDetailActivity;
import com.dorsania.kudmuisc.search.SearchActivity;
import com.dorsania.music.aidl.Song;

import java.util.ArrayList;
import java.util.List;

/** The live activities (each RootActivity between create and destroy) and the screen openers. */
public final class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Activity activity) {
        activities.add(activity);
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /** The newest live activity of that class name, or null. */
    public synchronized Activity findActivity(String className) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().getName().equals(className)) {
                return activities.get(i);
            }
        }
        return null;
    }

    /**
     * Opens a sheet's detail. With a song to locate, an open detail below (the search screen's
     * opener) is brought back and gets the song through onNewIntent.
     */
    public static void openSheetPage(Context context, int sheetId, Song locateAt) {
        Intent intent = new Intent(context, SheetDetailActivity.class).putExtra("sheet_detail_id", sheetId);
        if (locateAt != null) {
            intent.putExtra("sheet_detail_location_at", locateAt);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivity(intent);
    }

    /** Opens the search over one sheet's songs (-10: all songs). */
    public static void openSearch(Context context, int sheetId) {
        context.startActivity(new Intent(context, SearchActivity.class).putExtra("search_sheet_id", sheetId));
    }
}
