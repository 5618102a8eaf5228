/*
 * Counts events per key in the "ad_helper" preferences. A Tracker reads the current counts from
 * the preferences and stages new ones in a single editor until commit applies them asynchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Counts events per key in the shared preferences "ad_helper". */
final class AdHelper {

    Tracker getTracker(Context context) {
        return new Tracker(context.getSharedPreferences("ad_helper", Context.MODE_PRIVATE));
    }

    static final class Tracker {

        private final SharedPreferences prefs;
        private final SharedPreferences.Editor editor;

        Tracker(SharedPreferences prefs) {
            this.prefs = prefs;
            this.editor = prefs.edit();
        }

        Tracker add(String key) {
            // Each add reads the stored value, not a staged one. Repeated adds of one key before
            // commit therefore all write the same count: a stored 4 becomes 5 however often it is
            // added.
            editor.putInt(key, prefs.getInt(key, 0) + 1);
            return this;
        }

        void commit() {
            editor.apply();
        }
    }
}
