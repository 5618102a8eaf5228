/*
 * Helpers for screens that draw under the status bar: one makes the bar transparent and lays
 * content out beneath it, one reads the bar's height so callers can pad their views, and one
 * returns the display metrics.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Status bar and screen measures. */
public final class WindowUtil {

    /** Lets the content draw under a transparent status bar (the caller pads its top views). */
    public static void adjustStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The platform dimen is looked up by name; when it is not found the id is 0 and the height
        // is reported as 0 rather than throwing.
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
