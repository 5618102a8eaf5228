/*
 * Persists the theme as its enum name in a private preferences file and reads it back with
 * Theme.valueOf, so a stored name must still match a constant or valueOf throws.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the chosen Theme in shared preferences (WHITE until set). */
public final class ThemeStore {
    private final SharedPreferences prefs;

    public ThemeStore(Context context) {
        prefs = context.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE);
    }

    public Theme getTheme() {
        return Theme.valueOf(prefs.getString("app_theme", Theme.WHITE.name()));
    }

    public void setTheme(Theme theme) {
        prefs.edit().putString("app_theme", theme.name()).apply();
    }
}
