/*
 * Reports whether the pre_auto_switch_night_theme switch in the default shared preferences is on.
 * The value is read again on each call and is false when it was never set.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/** Reads the settings' automatic night theme switch. */
public final class NightModeChecker {

    private final Context context;

    public NightModeChecker(Context context) {
        this.context = context;
    }

    public boolean isAutoSwitchEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pre_auto_switch_night_theme", false);
    }
}
