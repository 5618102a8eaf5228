package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Ad flags (e.g. "an ad was clicked") kept in the shared preferences "ad_prefs". */
public final class AdPreferences {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE);
    }

    public static void setFlag(Context context, String key) {
        prefs(context).edit().putBoolean(key, true).apply();
    }

    public static boolean isFlagSet(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    /** Loads the preferences ahead of their first use; the callback is only held by the caller. */
    public static void init(Context context, DrawerCallbackBase callback) {
        prefs(context);
    }
}
