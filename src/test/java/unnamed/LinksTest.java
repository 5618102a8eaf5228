/*
 * Checks that the settings switch at list position 1 routes http links to the in-app web screen
 * and counts each redirect in the ad_helper preferences, while other schemes, or any link with the
 * switch off, go through untouched; RangeParser is checked as well.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.dorsania.kudmuisc.app.WebActivity;
import com.dorsania.kudmuisc.setting.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    private SettingsActivity screen;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Flips the settings' "open links in the app" switch. */
    private void toggleLinks() {
        ((ListView) screen.findViewById(android.R.id.list)).performItemClick(null, 1, 1);
    }

    /**
     * A link left alone keeps its implicit intent, whose component is null.
     */
    private ComponentName start(String url) {
        screen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return shadowOf(screen).getNextStartedActivity().getComponent();
    }

    private int redirects() {
        return screen.getSharedPreferences("ad_helper", Context.MODE_PRIVATE).getInt(Constants.relKey, 0);
    }

    @Test
    public void httpLinkOpensInApp() {
        toggleLinks();
        assertEquals(WebActivity.class.getName(), start("http://example.com/a").getClassName());
        assertEquals(1, redirects());
    }

    @Test
    public void otherLinksLeftAlone() {
        toggleLinks();
        assertNull(start("market://details?id=x"));
        // The second toggle turns the switch back off, so even a web link is not redirected.
        toggleLinks();
        assertNull(start("https://example.com"));
        assertEquals(0, redirects());
    }

    @Test
    public void parseRange() {
        // Only a single dash splits a range; a part that is not a number reads as -1.
        assertArrayEquals(new int[]{3, 7}, RangeParser.parseRange("3-7"));
        assertNull(RangeParser.parseRange("37"));
        assertNull(RangeParser.parseRange("1-2-3"));
        assertArrayEquals(new int[]{-1, 7}, RangeParser.parseRange("a-7"));
    }
}
