/*
 * Robolectric tests for the shell screens: splash routing with and without music and around the
 * storage permission, the splash click gradient, feedback mailing, the about screen, the web
 * screen's loading states, and contrast of each theme's colours. Each test starts from
 * AppHost.prepare(), and songs added through AppHost.addSong decide whether the splash sends the
 * statue extra to the main screen. Navigation is checked by reading started intents from the
 * Robolectric shadow after AppHost.idle lets queued work run.
 */
package com.dorsania.kudmuisc.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsania.kudmuisc.R;
import com.dorsania.kudmuisc.host.AppHost;
import com.dorsania.kudmuisc.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import unnamed.ColorUtil;
import unnamed.Theme;
import unnamed.ThemeStore;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {
    @Before
    public void setUp() {
        AppHost.prepare();
    }

    /** The next screen started, past the permission dialog's intent. */
    private static Intent started(Activity a) {
        // Intents with no component are skipped; null means no screen was started.
        AppHost.idle();
        Intent i;
        do {
            i = shadowOf(a).getNextStartedActivity();
        } while (i != null && i.getComponent() == null);
        return i;
    }

    private static Activity splash() {
        // setup() runs the activity through create, start and resume, so its start-up work is
        // queued before the test idles.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void startWithMusicOpensMain() {
        // With one song stored, the splash should open the main screen without the statue extra
        // and finish itself.
        AppHost.addSong("A", "B", "C", 1000);
        Activity s = splash();
        Intent next = started(s);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("statue"));
        assertTrue(s.isFinishing());
    }

    @Test
    public void startWithoutMusicShowsNoMusicSnackbar() {
        // With no songs, the main screen gets statue set to true and shows its snackbar only after
        // a delay between 1100 and 1300 ms of main-looper time.
        Intent next = started(splash());
        assertTrue(next.getBooleanExtra("statue", false));
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idling 1100 ms first proves the snackbar is not shown early; the extra 200 ms then lets
        // it appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(main.findViewById(android.support.design.R.id.snackbar_text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TextView text = main.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("没有发现任何音乐哦", text.getText().toString());
    }

    @Test
    public void storagePermissionAskedBeforeLoading() {
        AppHost.addSong("A", "B", "C", 1000);
        // With the permission denied the splash must ask for it and start no screen until the
        // result arrives.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashActivity s = (SplashActivity) splash();
        String[] asked = shadowOf(s).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        assertNull(started(s));
        // Granting through the callback resumes loading; with the song added above, the main
        // screen opens without the statue extra.
        s.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(started(s).hasExtra("statue"));
        // refused: the "no music" state
        SplashActivity r = (SplashActivity) splash();
        // A fresh splash is built so its started intents are not mixed with the first one's.
        r.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(started(r).getBooleanExtra("statue", false));
    }

    @Test
    public void splashClickPaintsGradient() {
        View root = splash().findViewById(R.id.splash_root);
        // The click replaces the root's background with a gradient drawable.
        root.performClick();
        assertTrue(root.getBackground() instanceof GradientDrawable);
    }

    @Test
    public void feedbackRefusesEmptyAndMailsText() {
        Activity f = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        View send = f.findViewById(R.id.feedback_send);
        // Empty text gives a toast and starts nothing.
        send.performClick();
        assertEquals(f.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(f).getNextStartedActivity());
        ((EditText) f.findViewById(R.id.feedback_text)).setText(" Nice app ");
        // Surrounding spaces are trimmed before the text goes into the mail intent.
        send.performClick();
        Intent mail = shadowOf(f).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Nice app", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutShowsName() {
        Activity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // A contains check allows other text around the version number.
        assertEquals("KudMusic", ((TextView) a.findViewById(R.id.about_name)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.about_version)).getText().toString().contains("1.0"));
    }

    @Test
    public void webLoadsUrlAndShowsProgressThenTitle() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .setData(Uri.parse("https://example.com/a"));
        // The URL comes in as the intent's data and is loaded during setup.
        WebActivity w = Robolectric.buildActivity(WebActivity.class, i).setup().get();
        WebView view = w.findViewById(R.id.web_view);
        ShadowWebView web = shadowOf(view);
        assertEquals("https://example.com/a", web.getLastLoadedUrl());
        // The installed clients are called directly; finishing the page hides the loading view and
        // shows the web view.
        web.getWebViewClient().onPageFinished(view, "https://example.com/a");
        assertEquals(View.INVISIBLE, w.loadingView.getVisibility());
        assertEquals(View.VISIBLE, view.getVisibility());
        // a link starts the next page
        web.getWebViewClient().onPageStarted(view, "https://example.com/b", null);
        // Starting a page sets the toolbar title to the in-progress string until onReceivedTitle
        // replaces it with the page title.
        assertEquals(w.getString(R.string.in_progress), w.toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, w.loadingView.getVisibility());
        web.getWebChromeClient().onReceivedTitle(view, "Page A");
        assertEquals("Page A", w.toolbar.getTitle().toString());
    }

    @Test
    public void chosenThemeColoursScreensReadably() {
        // Toolbar colour per theme, indexed by ordinal, compared at the end to prove the two
        // themes differ.
        int[] bars = new int[2];
        for (Theme t : Theme.values()) {
            // The theme is stored before the screen is built, so the activity picks it up on
            // creation.
            new ThemeStore(RuntimeEnvironment.getApplication()).setTheme(t);
            Activity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
            Toolbar bar = a.findViewById(R.id.about_toolbar);
            bars[t.ordinal()] = ((ColorDrawable) bar.getBackground()).getColor();
            // ColorUtils.calculateContrast returns a ratio from 1 to 21; the toolbar text colour
            // must reach 4.5 against the bar's background.
            assertTrue(ColorUtils.calculateContrast(ColorUtil.getToolbarColors(a)[0], bars[t.ordinal()]) >= 4.5);
            int[] c = ColorUtil.getThemeColors(a, t);
            // Slot 5 over slot 3 must reach 4.5 and slot 6 over slot 4 must reach 3, for every
            // theme.
            assertTrue(ColorUtils.calculateContrast(c[5], c[3]) >= 4.5);
            assertTrue(ColorUtils.calculateContrast(c[6], c[4]) >= 3);
        }
        assertNotEquals(bars[0], bars[1]);
    }
}
