/*
 * Drives the main screen's side drawer. init() must run first: it finds the views, makes this
 * object their click listener and applies theme colours. After that, open, close and isOpen act on
 * the START drawer. A tap on the timed-quit row either stops a running QuitCountdown or shows
 * minute choices, and picking one starts the countdown. The quit row's label and colour follow
 * countdownActive, which is stored so refreshTheme can redraw the row in new colours.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.dorsania.kudmuisc.R;
import com.dorsania.kudmuisc.main.MainActivity;
import com.dorsania.kudmuisc.setting.SettingsActivity;

/** The main screen's drawer: settings, timed quit and exit. */
public final class NavigationPanel implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * The dialog's item index maps straight back into this array.
     */
    private static final int[] MINUTES = {10, 20, 30, 60};

    private final MainActivity activity;
    private final ThemeStore themeStore;
    private final QuitCountdown quitCountdown;
    private SheetRepository repository;
    private DrawerLayout drawerLayout;
    private View drawer;
    private TextView settingsView;
    private TextView quitView;
    private TextView exitView;
    /**
     * Set by refreshTheme and read by setCountdownActive, so neither may run before init.
     */
    private int[] colors;
    /**
     * Kept so that a theme change redraws the quit row in its current state rather than resetting
     * it.
     */
    private boolean countdownActive;

    public NavigationPanel(MainActivity activity, ThemeStore themeStore, QuitCountdown quitCountdown) {
        this.activity = activity;
        this.themeStore = themeStore;
        this.quitCountdown = quitCountdown;
    }

    public void init() {
        drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawer = activity.findViewById(R.id.main_drawer);
        settingsView = (TextView) activity.findViewById(R.id.main_nav_settings);
        quitView = (TextView) activity.findViewById(R.id.main_nav_timed_quit);
        exitView = (TextView) activity.findViewById(R.id.main_nav_exit);
        settingsView.setOnClickListener(this);
        quitView.setOnClickListener(this);
        exitView.setOnClickListener(this);
        refreshTheme();
    }

    public void setSource(SheetRepository repository) {
        this.repository = repository;
    }

    public boolean isOpen() {
        return drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    public void open() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public void close() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onClick(View view) {
        if (view == settingsView) {
            activity.markRefreshPending();
            activity.startActivity(new Intent(activity, SettingsActivity.class));
        } else if (view == quitView) {
            // While running, a tap stops the countdown at once, with no dialog; stop() broadcasts
            // the stopped status. This method leaves the row's label to setCountdownActive.
            if (quitCountdown.isRunning()) {
                quitCountdown.stop();
            } else {
                String[] items = new String[MINUTES.length];
                for (int i = 0; i < items.length; i++) {
                    // Each label is formatted from its minute value, for example 30 into the
                    // main_quit_minutes string.
                    items[i] = activity.getString(R.string.main_quit_minutes, MINUTES[i]);
                }
                new AlertDialog.Builder(activity).setTitle(R.string.main_nav_timed_quit)
                        .setItems(items, this).show();
            }
        } else if (view == exitView) {
            activity.exitApp();
        }
    }

    /** A minute choice in the timed-quit dialog. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the list index. Picking the third item gives 30 × 60000 = 1,800,000 ms.
        quitCountdown.start(MINUTES[which] * DateUtils.MINUTE_IN_MILLIS);
    }

    public void refreshTheme() {
        colors = ColorUtil.getThemeColors(activity, themeStore.getTheme());
        // Theme index 4 paints the drawer background, and index 5 the row text.
        drawer.setBackgroundColor(colors[4]);
        settingsView.setTextColor(colors[5]);
        exitView.setTextColor(colors[5]);
        // Reapplies the stored state so the quit row also takes the new theme's colour.
        setCountdownActive(countdownActive);
    }

    public void setCountdownActive(boolean active) {
        countdownActive = active;
        quitView.setText(active ? R.string.main_nav_timed_quit_on : R.string.main_nav_timed_quit);
        // An active row takes colour 2 instead of the plain text colour 5.
        quitView.setTextColor(colors[active ? 2 : 5]);
    }

    public void cancelCountdown() {
        setCountdownActive(false);
    }
}
