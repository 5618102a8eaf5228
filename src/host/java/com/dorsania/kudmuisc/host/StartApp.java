/*
 * Runs the app's start-up in one Robolectric test. The host is prepared and filled with songs,
 * then the splash screen is built, and the main looper is pumped until the splash starts another
 * screen. That screen is then built from the same intent, and its shown texts are printed.
 * Simulated time moves only through the idleFor calls, while AppHost.idle waits for work on other
 * threads.
 */
package com.dorsania.kudmuisc.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsania.kudmuisc.app.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app's start under Robolectric (README): `mvn test -Dtest=StartApp -Dsongs=N` adds N songs,
 * launches SplashActivity, opens the screen it starts and prints that screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppHost.prepare();
        // Taken from the songs system property, 3 when it is missing or not a number.
        int songs = Integer.getInteger("songs", 3);
        for (int i = 1; i <= songs; i++) {
            // Two songs share each album: i = 1 and 2 give Album 1, and i = 3 gives Album 2; song
            // i lasts 150000 + 1000 i ms, so the first lasts 151000 ms.
            AppHost.addSong("Song " + i, "Artist " + i, "Album " + (i + 1) / 2, 150000 + 1000 * i);
        }
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // At most 100 rounds of 100 ms each, so the splash has about ten simulated seconds before
        // the test fails.
        for (int i = 0; i < 100 && next == null; i++) {
            AppHost.idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("SplashActivity opened no screen");
        }
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== " + songs + " songs; SplashActivity opened " + screen.getSimpleName()
                + (next.getExtras() == null ? "" : " " + next.getExtras()));
        // Building from next keeps its extras, such as statue, for the new screen.
        Activity main = Robolectric.buildActivity(screen, next).setup().get();
        AppHost.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppHost.idle();
        print(main.findViewById(android.R.id.content), "");
    }

    /** Prints the text of every shown TextView, indented by depth. */
    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
