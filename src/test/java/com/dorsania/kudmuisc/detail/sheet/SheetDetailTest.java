/*
 * Robolectric tests for the sheet detail screen, opened through ActivityStack.openSheetPage from a
 * running main screen. setUp adds twelve songs, fills Mix with all of them, leaves Empty bare,
 * makes S1 the only favourite and sets an ad flag. Tests check the header, rows, scrolling,
 * playback, the options popup, multi-select actions, the toolbar menu and native-ad placement.
 * Helpers turn views into space-joined strings so one assertEquals checks several fields, and
 * AppHost.idle runs after each action so its queued work finishes first.
 */
package com.dorsania.kudmuisc.detail.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsania.kudmuisc.R;
import com.dorsania.kudmuisc.host.AppHost;
import com.dorsania.kudmuisc.main.MainActivity;
import com.dorsania.kudmuisc.search.SearchActivity;
import com.dorsania.kudmuisc.sheetmodify.SheetModifyActivity;
import com.dorsania.music.aidl.PlayControl;
import com.dorsania.music.aidl.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityStack;
import unnamed.AdPreferences;
import unnamed.SheetRepository;

/** The sheet detail, opened as the app opens it over the main screen: sheets of 12, 1 and 0 songs. */
@RunWith(RobolectricTestRunner.class)
public class SheetDetailTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Song> songs = new ArrayList<>();
    private Activity main;
    private SheetRepository repo;
    /**
     * Ids of the Mix and Empty sheets, read back after creation.
     */
    private int mix, empty;
    /**
     * Kept so a test can deliver a new intent to the same activity instance.
     */
    private ActivityController<SheetDetailActivity> c;
    private SheetDetailActivity a;

    @Before
    public void setUp() {
        AppHost.prepare();
        // Song i lasts 61000 × i ms, so S1 shows 01:01 and S2 shows 02:02 in the rows.
        for (int i = 1; i <= 12; i++) {
            songs.add(new Song(AppHost.addSong("S" + i, "A" + i, "B", 61000 * i)));
        }
        // The main screen must exist first: open() starts the detail screen from it, and playback
        // is read through MainActivity.getPlayService().
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        repo = new SheetRepository(app);
        repo.createSheet("Mix", "Remark");
        repo.createSheet("Empty", "");
        // Ids are AUTOINCREMENT and getSheets orders by id, so index 0 is Mix and index 1 is
        // Empty.
        mix = repo.getSheets().get(0).id;
        empty = repo.getSheets().get(1).id;
        repo.addSongsToSheet(mix, songs);
        repo.addFavorites(songs.subList(0, 1));
        // Sets a flag in the ad preferences; the ads test clears ad_prefs itself before checking
        // slots.
        AdPreferences.setFlag(app, "nad_cli_key");
    }

    @Test
    public void headerListAndCollapse() {
        open(mix, null);
        assertEquals("Mix Remark 12 songs", header(R.id.sheet_detail_remark));
        // The last field is the favourite mark's visibility: 0 (VISIBLE) for the favourite S1, 8
        // (GONE) for S2.
        assertEquals("1 S1 A1 01:01 0", row(0, R.id.sheet_song_item_favorite));
        assertEquals("2 S2 A2 02:02 8", row(1, R.id.sheet_song_item_favorite));
        // Collapsing the app bar and scrolling to the last row should put the sheet name in the
        // collapsing toolbar and show the scroll-to-top button.
        a.<AppBarLayout>findViewById(R.id.sheet_detail_app_bar).setExpanded(false, false);
        a.songsList.scrollToPosition(11);
        AppHost.idle();
        assertTrue("Mix".equals(a.collapsingToolbar.getTitle()) && a.scrollTopButton.isShown());
        a.scrollTopButton.performClick();
        // settle() advances two seconds of main-looper time for the smooth scroll back to the top;
        // the expected string ends with a blank title instead of the sheet name.
        settle();
        assertEquals("0  ", layout().findFirstVisibleItemPosition() + " " + a.collapsingToolbar.getTitle());
        open(empty, null);
        // An empty sheet lays out no child views.
        assertEquals("Empty 0 songs 0", header() + " " + a.songsList.getChildCount());
        open(SheetRepository.FAVORITE, null);
        // The favourites list has its own title and counts the one favourite.
        assertEquals("Favourites 1 songs", header());
    }

    @Test
    public void tapPlaysMoreShowsOptionsLocateScrolls() throws Exception {
        open(mix, songs.get(11));
        // Opening at a song scrolls the list so that song's row, the twelfth, is the last visible
        // one.
        assertEquals(11, layout().findLastVisibleItemPosition());
        ActivityStack.openSheetPage(a, mix, songs.get(0));
        // A second open at S1 reaches the existing activity as a new intent and must scroll it
        // back to the top.
        c.newIntent(shadowOf(a).getNextStartedActivity());
        settle();
        assertEquals(0, layout().findFirstVisibleItemPosition());
        // Here position 3 plays songs.get(3), so no ad rows shift the list; in the ads test the
        // same tap plays songs.get(2).
        view(3).performClick();
        AppHost.idle();
        assertEquals(songs.get(3), MainActivity.getPlayService().getCurrentSong());
        assertEquals(PlayControl.PLAYING, MainActivity.getPlayService().getState());
        // Play all starts from the first song.
        a.findViewById(R.id.sheet_detail_play_all).performClick();
        assertEquals(songs.get(0), MainActivity.getPlayService().getCurrentSong());
        // The row's more button opens a popup titled with the song; its first option makes S2 a
        // favourite, shown by the mark turning VISIBLE.
        view(1).findViewById(R.id.sheet_song_item_more).performClick();
        View popup = ShadowDialog.getLatestDialog().findViewById(R.id.options_popup_root);
        assertEquals("S2", texts(popup, R.id.options_popup_title));
        shadowOf((ListView) popup.findViewById(R.id.options_popup_list)).performItemClick(0);
        AppHost.idle();
        assertEquals("2 S2 A2 02:02 0 true", row(1, R.id.sheet_song_item_favorite) + " " + favorites(1));
    }

    @Test
    public void multiSelectActsOnTheSelectionAndBackLeavesItFirst() {
        open(mix, null);
        // S1 and S2 are selected; in multi-select the multi-action items replace the collection
        // item.
        select(0, 1);
        assertTrue(shown(R.id.sheet_detail_multi_remove) && !shown(R.id.sheet_detail_action_collection));
        // Cleared so only broadcasts sent by the removal are collected.
        shadowOf(app).clearBroadcastIntents();
        menu(R.id.sheet_detail_multi_remove);
        // Removing S1 and S2 leaves 10 songs with S3 first; substring(4) drops the Mix name from
        // the header.
        assertEquals("10 songs S3 10", header().substring(4) + " " + texts(view(0), R.id.sheet_song_item_name)
                + " " + repo.getSheetSongs(mix).size());
        String sent = "";
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            sent += i.getAction() + " ";
        }
        // Removal notifies the detail list and then the main sheet list.
        assertEquals("filter_sheet_detail_songs_update filter_main_sheet_update ", sent);
        // Multi-select ends after an action, bringing the normal menu back.
        assertTrue(shown(R.id.sheet_detail_action_collection));
        // Row 0 is long-pressed and then tapped again, leaving nothing selected, so the action
        // only toasts.
        select(0, 0);
        menu(R.id.sheet_detail_multi_add_favorite);
        assertEquals("No song selected", ShadowToast.getTextOfLatestToast());
        // The first back press leaves multi-select; only the second finishes the activity.
        a.onBackPressed();
        assertTrue(!a.isFinishing() && shown(R.id.sheet_detail_action_collection));
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void multiSelectActionsFollowTheRules() {
        open(mix, null);
        select(0, 1);
        // With S1 favourite and S2 not, adding favourites makes both favourite; with both
        // favourite the same action removes both; with S2 alone and not favourite it adds S2.
        menu(R.id.sheet_detail_multi_add_favorite);
        assertEquals("true true", favorites(0, 1));
        select(0, 1);
        menu(R.id.sheet_detail_multi_add_favorite);
        assertEquals("false false", favorites(0, 1));
        select(1);
        menu(R.id.sheet_detail_multi_add_favorite);
        assertEquals("false true", favorites(0, 1));
        select(0);
        menu(R.id.sheet_detail_multi_add_to_sheet);
        // Choosing the dialog's second item puts S1 into Empty.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppHost.idle();
        assertEquals(songs.get(0).path, repo.getSheetSongs(empty).get(0).path);
        select(0);
        menu(R.id.sheet_detail_multi_delete_songs);
        // Deleting S1 removes it from every sheet: Mix drops to 11 with S2 first, and Empty, which
        // held only S1, is left with 0.
        assertEquals("Mix Remark 11 songs S2 0", header(R.id.sheet_detail_remark) + " "
                + texts(view(0), R.id.sheet_song_item_name) + " " + repo.getSheetSongs(empty).size());
        open(SheetRepository.FAVORITE, null);
        select(0);
        // In the favourites list removal from the sheet isn't offered; add-favourite on the lone
        // favourite S2 un-favourites it, emptying the list.
        assertNull(menu().findItem(R.id.sheet_detail_multi_remove));
        menu(R.id.sheet_detail_multi_add_favorite);
        assertEquals("Favourites 0 songs false", header() + " " + favorites(1));
    }

    @Test
    public void menuCollectsModifiesAndSearches() {
        open(empty, null);
        menu(R.id.sheet_detail_action_collection);
        // Collecting an empty sheet is refused with a toast.
        assertEquals(a.getString(R.string.error_empty_sheet), ShadowToast.getTextOfLatestToast());
        menu(R.id.sheet_detail_action_modify);
        // started() joins the component class name with the int extra, here the modify screen's
        // name followed by Empty's id.
        assertEquals(SheetModifyActivity.class.getName() + empty, started("sheet_modify_id"));
        open(mix, null);
        menu(R.id.sheet_detail_action_collection);
        // Collecting Mix makes all twelve songs favourites, S1 included as before.
        assertEquals(12, repo.getSheetSongs(SheetRepository.FAVORITE).size());
        menu(R.id.sheet_detail_search);
        assertEquals(SearchActivity.class.getName() + mix, started("search_sheet_id"));
        open(SheetRepository.ALL, null);
        // ALL is a virtual list, so the modify item is absent.
        assertNull(menu().findItem(R.id.sheet_detail_action_modify));
    }

    @Test
    public void nativeAdsTakeTheirSlotsBesideEverySongTillTheSecondClick() throws Exception {
        // Clearing ad_prefs, including the flag from setUp, lets ads appear for this test.
        app.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE).edit().clear().commit();
        open(mix, null);
        // Twelve songs give ad rows at positions 2, 6 and 10, while every song row stays present
        // in order with its 1-based number.
        assertEquals("[2, 6, 10] 12 songs " + numbered(12), ads() + " " + header().substring(4) + " " + rows());
        // Position 3 is now S3, since the ad at 2 shifts later songs down by one.
        view(3).performClick();
        AppHost.idle();
        assertEquals(songs.get(2), MainActivity.getPlayService().getCurrentSong());
        a.findViewById(R.id.sheet_detail_play_all).performClick();
        // Each song plays for its own duration, 61000 × (i + 1) ms, before the next starts; after
        // the twelfth the player stops.
        for (int i = 0; i < 12; i++) {
            assertEquals(songs.get(i), MainActivity.getPlayService().getCurrentSong());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(61000 * (i + 1)));
        }
        assertEquals(PlayControl.STOPPED, MainActivity.getPlayService().getState());
        // The first click on the ad at 2 keeps all slots; the second removes every ad row while
        // the songs stay numbered 1 to 12.
        assertEquals("[2, 6, 10]", clickAd(2));
        assertEquals("[] " + numbered(12), clickAd(2) + " " + rows());
        open(empty, null);
        // Empty has no songs, so there are no ad slots.
        assertEquals("[]", ads());
        // 2 songs: no slot; 3 songs: slot 2; 7 songs: slots 2 and 6, and slot 10's ad appended at
        // the end (size 9).
        repo.addSongsToSheet(empty, songs.subList(0, 2));
        // Cleared before each reopen so every sheet size starts with ads enabled.
        app.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE).edit().clear().commit();
        open(empty, null);
        // substring(6) drops the Empty name from the header.
        assertEquals("[] 2 songs " + numbered(2), ads() + " " + header().substring(6) + " " + rows());
        repo.addSongsToSheet(empty, songs.subList(2, 3));
        app.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE).edit().clear().commit();
        open(empty, null);
        assertEquals("[2] 3 songs " + numbered(3), ads() + " " + header().substring(6) + " " + rows());
        repo.addSongsToSheet(empty, songs.subList(3, 7));
        app.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE).edit().clear().commit();
        open(empty, null);
        assertEquals("[2, 6, 9] 7 songs " + numbered(7), ads() + " " + header().substring(6) + " " + rows());
    }

    @Test
    public void missingSheetFailsToLoad() {
        // 99 matches neither a created sheet nor a virtual id, so the screen toasts and finishes.
        open(99, null);
        assertEquals("Failed to load the sheet", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    private void open(int id, Song at) {
        ActivityStack.openSheetPage(main, id, at);
        // The detail screen is built from the intent main actually started; c is kept for
        // newIntent.
        c = Robolectric.buildActivity(SheetDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        AppHost.idle();
        a = c.get();
    }

    /**
     * Adapter positions of view type 2, the ad rows; song rows are type 1.
     */
    private String ads() {
        AppHost.idle();
        List<Integer> at = new ArrayList<>();
        for (int i = 0; i < a.songsList.getAdapter().getItemCount(); i++) {
            if (a.songsList.getAdapter().getItemViewType(i) == 2) {
                at.add(i);
            }
        }
        return at.toString();
    }

    /** Number and title of each song row, in list order. */
    private String rows() {
        String s = "";
        for (int i = 0; i < a.songsList.getAdapter().getItemCount(); i++) {
            if (a.songsList.getAdapter().getItemViewType(i) == 1) {
                // Each song row is scrolled into view first, because view() only finds holders
                // that are laid out.
                a.songsList.scrollToPosition(i);
                AppHost.idle();
                s += texts(view(i), R.id.sheet_song_item_number, R.id.sheet_song_item_name) + " ";
            }
        }
        // Scrolls back so later lookups near the top find their holders.
        a.songsList.scrollToPosition(0);
        AppHost.idle();
        return s.trim();
    }

    /**
     * Expected rows for songs 1 to n: numbered(3) gives 1 S1 2 S2 3 S3.
     */
    private static String numbered(int n) {
        String s = "";
        for (int i = 1; i <= n; i++) {
            s += (i > 1 ? " " : "") + i + " S" + i;
        }
        return s;
    }

    private String clickAd(int position) {
        view(position).findViewById(R.id.ad_callaction).performClick();
        return ads();
    }

    /**
     * Favourite state of the given songs, space-joined, for example true false for favorites(0,
     * 1).
     */
    private String favorites(int... i) {
        String s = "";
        for (int k : i) {
            s += (s.isEmpty() ? "" : " ") + repo.isFavorite(songs.get(k).path);
        }
        return s;
    }

    private String started(String extra) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i.getComponent().getClassName() + i.getIntExtra(extra, 0);
    }

    private void select(int... rows) {
        // The long press enters multi-select and selects the first row; each further row is
        // tapped, and tapping a row already selected deselects it.
        view(rows[0]).performLongClick();
        AppHost.idle();
        for (int i = 1; i < rows.length; i++) {
            view(rows[i]).performClick();
            AppHost.idle();
        }
    }

    private void menu(int id) {
        // Runs the item's action as if tapped, then idles so its work finishes.
        menu().performIdentifierAction(id, 0);
        AppHost.idle();
    }

    private boolean shown(int id) {
        return menu().findItem(id).isVisible();
    }

    private Menu menu() {
        return a.<Toolbar>findViewById(R.id.sheet_detail_toolbar).getMenu();
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppHost.idle();
    }

    private LinearLayoutManager layout() {
        return (LinearLayoutManager) a.songsList.getLayoutManager();
    }

    private View view(int position) {
        // The row must be laid out; otherwise the holder lookup returns null.
        return a.songsList.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Number, title, artist, duration and the visibility of the given view. */
    private String row(int position, int mark) {
        return texts(view(position), R.id.sheet_song_item_number, R.id.sheet_song_item_name, R.id.sheet_song_item_arts,
                R.id.sheet_song_item_duration) + " " + view(position).findViewById(mark).getVisibility();
    }

    private String header(int... more) {
        View v = a.getWindow().getDecorView();
        // Name, then any extra header fields, then the count.
        return texts(v, R.id.sheet_detail_name) + (more.length > 0 ? " " + texts(v, more) : "") + " "
                + texts(v, R.id.sheet_detail_count);
    }

    private static String texts(View parent, int... ids) {
        String s = "";
        for (int id : ids) {
            // Each id must name a TextView, since every found view is cast to one.
            s += (s.isEmpty() ? "" : " ") + ((TextView) parent.findViewById(id)).getText();
        }
        return s;
    }
}
