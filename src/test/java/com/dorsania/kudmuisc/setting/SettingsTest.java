/*
 * Tests the settings screen as reached from the main screen's nav settings button, so theme
 * changes can be read back from that main screen. setUp clears the night-theme scheduler's static
 * instance before opening anything, giving each test a fresh scheduler. The tests cover the
 * feedback and about links, cache clearing behind a confirmation dialog, and the automatic night
 * theme, whose alarms are fired by hand from the shadow alarm manager.
 */
package com.dorsania.kudmuisc.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ListView;

import com.dorsania.kudmuisc.R;
import com.dorsania.kudmuisc.app.AboutActivity;
import com.dorsania.kudmuisc.app.FeedBackActivity;
import com.dorsania.kudmuisc.host.AppHost;
import com.dorsania.kudmuisc.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import unnamed.ColorUtil;
import unnamed.Theme;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private MainActivity main;
    private SettingsActivity settings;

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        // the scheduler keeps the first screen it was given for the whole process
        Field f = NightThemeScheduler.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        AppHost.addSong("Song", "Artist", "Album", 150000);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        main.findViewById(R.id.main_nav_settings).performClick();
        settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
    }

    /**
     * Clicks a view and returns the class name of the activity it started.
     */
    private String click(int id) {
        settings.findViewById(id).performClick();
        return shadowOf(settings).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensFeedbackAndAbout() {
        assertEquals(FeedBackActivity.class.getName(), click(R.id.setting_feedback));
        assertEquals(AboutActivity.class.getName(), click(R.id.setting_about));
    }

    @Test
    public void clearsCacheAfterAsking() throws Exception {
        // A file inside a subfolder shows that clearing removes folders, not only files.
        File file = new File(settings.getCacheDir(), "covers/a");
        file.getParentFile().mkdirs();
        file.createNewFile();
        // Nothing is deleted until the dialog's positive button is pressed.
        settings.findViewById(R.id.setting_clear_cache).performClick();
        assertTrue(file.exists());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertFalse(file.getParentFile().exists());
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoNightThemeSchedulesAndCancels() throws Exception {
        ListView prefs = settings.findViewById(android.R.id.list);
        ShadowAlarmManager alarms = shadowOf(settings.getSystemService(AlarmManager.class));
        // a zone where it is 02:00 now: inside the night that began yesterday at 22:30
        TimeZone zone = TimeZone.getDefault();
        long day = 24 * 3600000L;
        // The offset makes now plus offset equal 02:00 local; floorMod keeps it within 0..day,
        // e.g. at 05:00 UTC it is 21 h, and 05:00 + 21 h wraps to 02:00.
        TimeZone.setDefault(new SimpleTimeZone((int) Math.floorMod(2 * 3600000L - System.currentTimeMillis(), day), "2am"));
        try {
            // Item 0 turns the automatic night theme on; inside the night it switches to dark at
            // once and sets two alarms.
            prefs.performItemClick(null, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Theme.DARK, main.themeStore.getTheme());
            List<ShadowAlarmManager.ScheduledAlarm> set = alarms.getScheduledAlarms();
            assertEquals(2, set.size());
            set.get(1).operation.send(); // night ends
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Theme.WHITE, main.themeStore.getTheme());
            set.get(0).operation.send(); // night starts
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            TimeZone.setDefault(zone);
        }
        assertEquals(Theme.DARK, main.themeStore.getTheme());
        // Index 3 of the dark theme's colors becomes the window background.
        assertEquals(ColorUtil.getThemeColors(main, Theme.DARK)[3],
                ((ColorDrawable) main.getWindow().getDecorView().getBackground()).getColor());
        // Turning the setting off cancels both alarms.
        prefs.performItemClick(null, 0, 0);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
