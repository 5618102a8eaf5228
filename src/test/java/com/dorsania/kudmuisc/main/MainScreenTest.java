/*
 * Drives the main screen end to end under Robolectric: each test opens MainActivity through the
 * open helper, acts on its views, menu items or broadcasts, then checks the shown text, the
 * intents it started and the play service's state. setUp seeds three songs and two sheets, Rock
 * holding Alpha and Beta with one recorded play and Jazz empty, so expected values such as "My
 * sheets(2)" or "1 plays" come from that seed. Helpers that click, choose or send end with
 * AppHost.idle() so queued work has run before the next assertion. Every test calls open, because
 * tearDown destroys the controller that open sets.
 */
package com.dorsania.kudmuisc.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.*;

import com.dorsania.kudmuisc.R;
import com.dorsania.kudmuisc.host.AppHost;
import com.dorsania.kudmuisc.rmp.RecentMostPlayActivity;
import com.dorsania.kudmuisc.search.SearchActivity;
import com.dorsania.kudmuisc.setting.SettingsActivity;
import com.dorsania.kudmuisc.view.media.PlayView;
import com.dorsania.music.aidl.PlayControl;
import com.dorsania.music.aidl.Song;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import unnamed.BroadcastHelper;
import unnamed.ColorUtil;
import unnamed.SheetRepository;
import unnamed.Theme;

/** The main screen's jobs, each from MainActivity as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Seeds sheets, favorites and play counts directly, without going through the screen.
     */
    SheetRepository repo;
    /**
     * Song paths returned by AppHost.addSong; Song objects are built from them.
     */
    String alpha, beta;
    /**
     * Sheet ids read back in creation order, Rock at index 0 and Jazz at index 1.
     */
    int rock, jazz;
    /**
     * Set by open; back() replaces it after destroying the first activity, so tearDown destroys
     * the last one opened.
     */
    ActivityController<MainActivity> ctl;
    MainActivity main;

    @Before
    public void setUp() {
        AppHost.prepare();
        alpha = AppHost.addSong("Alpha", "Ann", "A", 150000);
        beta = AppHost.addSong("Beta", "Bob", "B", 160000);
        AppHost.addSong("Gamma", "Gil", "B", 170000);
        repo = new SheetRepository(RuntimeEnvironment.getApplication());
        repo.createSheet("Rock", "");
        repo.createSheet("Jazz", "");
        rock = repo.getSheets().get(0).id;
        jazz = repo.getSheets().get(1).id;
        // Only Alpha and Beta go into Rock, so Rock shows 2 songs while the all-songs tile counts
        // 3.
        repo.addSongsToSheet(rock, Arrays.asList(new Song(alpha), new Song(beta)));
        // One recorded play makes Rock's row start at "1 plays"; playing from the row raises it to
        // 2.
        repo.addSheetPlayTime(rock);
    }

    @After
    public void tearDown() {
        ctl.destroy();
    }

    /**
     * setup() takes the activity through create, start and resume before the idle, so the lists
     * are filled when a test reads them; a null intent opens it as a plain launch.
     */
    private void open(Intent intent) {
        ctl = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = ctl.get();
        AppHost.idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return text(main.getWindow().getDecorView(), id);
    }

    /**
     * Pops the oldest intent the activity started, so each call consumes one; tests read it right
     * after the action that should start it.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        AppHost.idle();
    }

    /**
     * getChildAt counts only laid-out rows, so i indexes rows from the top of what is shown.
     */
    private View row(int i) {
        return ((ListView) main.findViewById(R.id.my_sheet_list)).getChildAt(i);
    }

    private PlayView rowPlay(int i) {
        return row(i).findViewById(R.id.sheets_item_play);
    }

    /**
     * Goes through the list's item-click listener with the row view, its position and an id equal
     * to the position, as a tap would.
     */
    private static void choose(ListView list, int i) {
        list.performItemClick(list.getChildAt(i), i, i);
        AppHost.idle();
    }

    /**
     * Opens the row's more-options popup and picks an option by position: the tests expect 0 to
     * open the editor and 1 to delete the sheet.
     */
    private void popup(int row, int option) {
        row(row).findViewById(R.id.sheets_item_more).performClick();
        choose((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.options_popup_list), option);
    }

    /**
     * Uses the app's broadcast helper so the screen's registered receivers get it; extras may be
     * null.
     */
    private void send(String action, Bundle extras) {
        BroadcastHelper.sendBroadcast(main, action, extras);
        AppHost.idle();
    }

    /** Robolectric draws no frames: the drawer slides here. */
    private void slide() {
        pass(1000);
        main.findViewById(R.id.drawer_layout).computeScroll();
        AppHost.idle();
    }

    /**
     * Advances the main looper's clock by ms and runs whatever comes due, which is how timers and
     * song ends are reached.
     */
    private static void pass(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static PlayControl player() {
        return MainActivity.getPlayService();
    }

    /**
     * Queues a single song under the all-songs sheet id and starts it, so each call counts one
     * play of that song.
     */
    private static void play(String path) throws Exception {
        player().playList(Arrays.asList(new Song(path)), 0, SheetRepository.ALL);
        player().start();
    }

    @Test
    public void mySheets() throws Exception {
        open(null);
        assertEquals("My sheets(2)", text(R.id.my_sheet_title));
        assertEquals("Rock", text(row(0), R.id.sheets_item_name));
        assertEquals("2 songs", text(row(0), R.id.sheets_item_song_count));
        assertEquals("1 plays", text(row(0), R.id.sheets_item_play_times));
        // The row's toggle starts Rock and the service reports Rock as its sheet; a second click
        // pauses rather than stops.
        rowPlay(0).performClick();
        assertEquals(rock, player().getSheetId());
        assertEquals(PlayControl.PLAYING, player().getState());
        rowPlay(0).performClick();
        assertEquals(PlayControl.PAUSED, player().getState());
        // Tapping the row body, not its toggle, opens the detail screen with that sheet's id.
        choose((ListView) main.findViewById(R.id.my_sheet_list), 1);
        assertEquals(jazz, next(main).getIntExtra("sheet_detail_id", 0));
        popup(0, 0);
        assertEquals(rock, next(main).getIntExtra("sheet_modify_id", 0));
        // Deleting Jazz toasts its name in brackets and the title drops to 1 at once.
        popup(1, 1);
        assertEquals("Deleted sheet [Jazz]", ShadowToast.getTextOfLatestToast());
        assertEquals("My sheets(1)", text(R.id.my_sheet_title));
        popup(0, 1);
        assertEquals("My sheets(0)", text(R.id.my_sheet_title));
        // With no sheets left, the empty state's add button opens the editor without a sheet id
        // extra.
        click(R.id.sheet_empty_add);
        Intent add = next(main);
        assertEquals("com.dorsania.kudmuisc.sheetmodify.SheetModifyActivity", add.getComponent().getClassName());
        assertFalse(add.hasExtra("sheet_modify_id"));
    }

    @Test
    public void sheetRowRules() throws Exception {
        open(null);
        // A sheet that was never played shows an empty play-count label, not "0 plays".
        assertEquals("", text(row(1), R.id.sheets_item_play_times));
        // Playing an empty sheet only toasts: the service stays stopped and the toggle is turned
        // back off.
        rowPlay(1).performClick();
        AppHost.idle();
        assertEquals("This sheet has no songs", ShadowToast.getTextOfLatestToast());
        assertEquals(PlayControl.STOPPED, player().getState());
        assertFalse(rowPlay(1).isChecked());
        rowPlay(0).performClick();
        // Deleting the sheet that is playing stops playback and resets the service to the
        // all-songs id.
        popup(0, 1);
        assertEquals(SheetRepository.ALL, player().getSheetId());
        assertEquals(PlayControl.STOPPED, player().getState());
        // The divider under the app bar shows while the bar is collapsed and hides when it is
        // expanded.
        assertEquals(View.VISIBLE, line(false));
        assertEquals(View.INVISIBLE, line(true));
    }

    /**
     * Moves the app bar without animation, so the new offset applies before the visibility is
     * read.
     */
    private int line(boolean expanded) {
        ((AppBarLayout) main.findViewById(R.id.activity_main_app_bar)).setExpanded(expanded, false);
        AppHost.idle();
        return main.findViewById(R.id.activity_main_line).getVisibility();
    }

    @Test
    public void tiles() {
        // Added before open, so the first load already counts the favorite.
        repo.addFavorites(Arrays.asList(new Song(beta)));
        open(null);
        assertEquals("3", text(R.id.sheet_all_count));
        assertEquals("3", text(R.id.sheet_recent_count));
        assertEquals("1", text(R.id.sheet_favorite_count));
        // Each tile opens the detail screen with its own negative id: -10, -20 and -30 for all,
        // recent and favorites in that order.
        int[] ids = {R.id.sheet_all_container, R.id.sheet_recent_container, R.id.sheet_favorite_container};
        for (int i = 0; i < 3; i++) {
            click(ids[i]);
            assertEquals(-10 * (i + 1), next(main).getIntExtra("sheet_detail_id", 0));
        }
    }

    @Test
    public void mostPlayed() throws Exception {
        open(null);
        // Alpha is played once and Beta twice.
        play(alpha);
        play(beta);
        play(beta);
        // Pausing and resuming makes the screen reload its most-played card, which then names Beta
        // with 2 plays.
        ctl.pause().resume();
        AppHost.idle();
        assertEquals("Beta", text(R.id.rmp_info_name));
        assertEquals("2", text(R.id.rmp_play_time));
        click(R.id.rmp_container);
        // Built from the intent the card started; its rows come in play-count order, Beta's 2
        // before Alpha's 1.
        Activity rmp = Robolectric.buildActivity(RecentMostPlayActivity.class, next(main)).setup().get();
        ListView list = rmp.findViewById(R.id.rmp_list);
        assertEquals("Beta", text(list.getChildAt(0), android.R.id.text1));
        assertEquals("2 plays", text(list.getChildAt(0), android.R.id.text2));
        assertEquals("Alpha", text(list.getChildAt(1), android.R.id.text1));
    }

    @Test
    public void drawer() throws Exception {
        open(null);
        // The home item opens the drawer and a second press closes it; slide settles each move
        // before isOpen is read.
        shadowOf(main).clickMenuItem(android.R.id.home);
        slide();
        assertTrue(main.navigationPanel.isOpen());
        shadowOf(main).clickMenuItem(android.R.id.home);
        slide();
        assertFalse(main.navigationPanel.isOpen());
        click(R.id.main_nav_settings);
        assertEquals(SettingsActivity.class.getName(), next(main).getComponent().getClassName());
        play(alpha);
        // Exit finishes the screen but only pauses the song that was playing.
        click(R.id.main_nav_exit);
        assertTrue(main.isFinishing());
        assertEquals(PlayControl.PAUSED, player().getState());
    }

    /**
     * Opens the timed-quit dialog and picks its first choice, which the test below times at ten
     * minutes.
     */
    private void quitIn10() {
        click(R.id.main_nav_timed_quit);
        choose(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 0);
    }

    @Test
    public void timedQuit() {
        open(null);
        quitIn10();
        // While armed the nav item's label says so; clicking it again cancels and restores the
        // plain label.
        assertEquals("Timed quit: on (tap to cancel)", text(R.id.main_nav_timed_quit));
        click(R.id.main_nav_timed_quit);
        assertEquals("Timed quit", text(R.id.main_nav_timed_quit));
        // Eleven minutes after cancelling nothing has finished, so the cancelled timer never
        // fires.
        pass(11 * 60000);
        assertFalse(main.isFinishing());
        quitIn10();
        // Re-armed, the screen finishes once ten minutes have passed.
        pass(10 * 60000);
        assertTrue(main.isFinishing());
    }

    /** Name, play state and the first row's toggle and play count. */
    private String bar() {
        PlayView button = main.findViewById(R.id.main_now_playing_play);
        return text(R.id.main_now_playing_name) + " " + button.isChecked() + " " + rowPlay(0).isChecked() + " "
                + text(row(0), R.id.sheets_item_play_times);
    }

    @Test
    public void nowPlayingBarFollowsTheService() throws Exception {
        open(null);
        // Before anything plays the bar shows its placeholder name, both toggles are off and Rock
        // still reads its seeded 1 play.
        assertEquals("Nothing playing false false 1 plays", bar());
        // Starting Rock from its row plays Alpha first, checks both toggles and raises the count
        // to 2.
        rowPlay(0).performClick();
        AppHost.idle();
        assertEquals("Alpha true true 2 plays", bar());
        click(R.id.main_now_playing_play);
        // The raw state number is appended so the service's state is checked along with the bar.
        assertEquals("Alpha false false 2 plays 11", bar() + " " + player().getState());
        click(R.id.main_now_playing_play);
        assertEquals("Alpha true true 2 plays 10", bar() + " " + player().getState());
        // 150000 ms is Alpha's length, so the clock passing it moves to Beta with the sheet's
        // count still 2.
        pass(150000);
        AppHost.idle();
        assertEquals("Beta true true 2 plays", bar());
        // After Beta's 160000 ms the queue is done: the service stops and both toggles clear.
        pass(160000);
        AppHost.idle();
        assertEquals("Beta false false 2 plays 12", bar() + " " + player().getState());
        // A song started while the screen is paused shows once it resumes, with Beta's artist.
        ctl.pause();
        play(beta);
        ctl.resume();
        assertEquals("Beta", text(R.id.main_now_playing_name));
        assertEquals("Bob", text(R.id.main_now_playing_arts));
    }

    @Test
    public void search() {
        open(null);
        shadowOf(main).clickMenuItem(R.id.action_main_search);
        Intent i = next(main);
        // The search menu item opens search over all songs.
        assertEquals(SheetRepository.ALL, i.getIntExtra("search_sheet_id", 0));
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, i).setup().get();
        ((EditText) s.findViewById(R.id.search_input)).setText("bob");
        AppHost.idle();
        // Picking the result opens the detail screen on all songs positioned at Beta, and closes
        // search.
        choose((ListView) s.findViewById(R.id.search_list), 0);
        Intent d = next(s);
        assertEquals(SheetRepository.ALL, d.getIntExtra("sheet_detail_id", 0));
        assertEquals(new Song(beta), d.getParcelableExtra("sheet_detail_location_at"));
        assertTrue(s.isFinishing());
    }

    @Test
    public void receivers() {
        open(null);
        // Changes made straight to the repository show only after the matching broadcast.
        repo.createSheet("Pop", "");
        repo.addFavorites(Arrays.asList(new Song(alpha)));
        send("filter_my_sheet_update", null);
        assertEquals("My sheets(3)", text(R.id.my_sheet_title));
        send("filter_main_sheet_update", null);
        assertEquals("1", text(R.id.sheet_favorite_count));
        // Token 2 switches to the dark theme; the drawer background then takes index 4 of that
        // theme's colors.
        Bundle dark = new Bundle();
        dark.putInt("filter_app_theme_change_automatic_token", 2);
        send("filter_app_theme_change_automatic", dark);
        assertEquals(Theme.DARK, main.themeStore.getTheme());
        ColorDrawable drawer = (ColorDrawable) main.findViewById(R.id.main_drawer).getBackground();
        assertEquals(ColorUtil.getThemeColors(main, Theme.DARK)[4], drawer.getColor());
        // The same action without the token goes back to the white theme.
        send("filter_app_theme_change_automatic", null);
        assertEquals(Theme.WHITE, main.themeStore.getTheme());
    }

    @Test
    public void back() {
        open(null);
        // With the drawer open, back closes it and the task stays in front.
        main.navigationPanel.open();
        slide();
        // the back key, as a device sends it
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        slide();
        assertFalse(main.navigationPanel.isOpen());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        // With the drawer closed, back moves the task behind instead of finishing.
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
        ctl.destroy();
        // Opened with the statue extra, a snackbar shows after 1300 ms and back must be pressed
        // twice: the first press only toasts.
        open(new Intent().putExtra("statue", true));
        pass(1300);
        assertEquals("没有发现任何音乐哦", text(R.id.snackbar_text));
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
