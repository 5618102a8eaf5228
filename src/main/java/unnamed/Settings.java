package unnamed;

import android.preference.PreferenceManager;

/** The app's settings (default shared preferences); a missing switch is off. */
final class Settings {

    static boolean getBoolean(String key) {
        return PreferenceManager.getDefaultSharedPreferences(ListenerRegistry.appContext).getBoolean(key, false);
    }
}
