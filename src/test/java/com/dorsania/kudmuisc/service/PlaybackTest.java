/*
 * Checks the play service's reactions through a real MainActivity. setUp seeds songs a and b of
 * 1000 ms each, sheet S holding both and sheet T empty, marks a headset as plugged with a sticky
 * broadcast, then keeps the screen's sheet list and the service's control. Tests click row views
 * or send system broadcasts, idle the main looper, and compare the service's state, sheet id and
 * current song path. The quit test alone builds the service directly and binds to it.
 */
package com.dorsania.kudmuisc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import com.dorsania.kudmuisc.R;
import com.dorsania.kudmuisc.host.AppHost;
import com.dorsania.kudmuisc.main.MainActivity;
import com.dorsania.music.aidl.PlayControl;
import com.dorsania.music.aidl.PlayControlStub;
import com.dorsania.music.aidl.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import unnamed.BroadcastHelper;
import unnamed.SheetRepository;
import unnamed.SongRecord;

/** Playback jobs, driven from the main screen's sheet rows and the broadcasts the app receives. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private SheetRepository repo;
    /**
     * Song paths; check compares them with the current song's path.
     */
    private String a, b;
    /**
     * Ids of sheets S and T, in creation order.
     */
    private int s, t;
    private ListView list;
    /**
     * Replaced in the quit test by a control bound straight to a new service.
     */
    private PlayControl control;

    @Before
    public void setUp() {
        AppHost.prepare();
        a = AppHost.addSong("A", "X", "L", 1000);
        b = AppHost.addSong("B", "X", "L", 1000);
        repo = new SheetRepository(app);
        repo.createSheet("S", "");
        repo.createSheet("T", "");
        s = repo.getSheets().get(0).id;
        t = repo.getSheets().get(1).id;
        repo.addSongsToSheet(s, Arrays.asList(new Song(a), new Song(b)));
        // Sent sticky before the screen opens, so the headset counts as plugged from the start and
        // the later unplug is a real change.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        list = main.findViewById(R.id.my_sheet_list);
        control = MainActivity.getPlayService();
    }

    /**
     * Clicks view id inside the given row of the sheet list, then runs queued work.
     */
    private void click(int row, int id) {
        list.getChildAt(row).findViewById(id).performClick();
        AppHost.idle();
    }

    private void check(int state, int sheet, String song) throws Exception {
        assertEquals(state, control.getState());
        assertEquals(sheet, control.getSheetId());
        assertEquals(song, control.getCurrentSong().path);
    }

    @Test
    public void sheetToggleIsPlayedPausedAndCounted() throws Exception {
        // Row 1 is the empty sheet T: it only toasts and leaves the service stopped.
        click(1, R.id.sheets_item_play);
        assertEquals(app.getString(R.string.error_empty_sheet), ShadowToast.getTextOfLatestToast());
        assertEquals(PlayControl.STOPPED, control.getState());
        click(0, R.id.sheets_item_play);
        check(PlayControl.PLAYING, s, a);
        click(0, R.id.sheets_item_play);
        check(PlayControl.PAUSED, s, a);
        // Resuming from pause counts nothing again: the sheet and the song each end with exactly
        // one play.
        click(0, R.id.sheets_item_play);
        check(PlayControl.PLAYING, s, a);
        assertEquals(1, repo.getSheets().get(0).playTimes);
        List<SongRecord> plays = repo.getPlayRecords();
        assertEquals(1, plays.size());
        assertEquals(a, plays.get(0).path);
        assertEquals(1, plays.get(0).playTimes);
    }

    @Test
    public void reopenedMainScreenResumesPausedSong() throws Exception {
        // A new main screen that finds the song paused starts it again.
        click(0, R.id.sheets_item_play);
        control.pause();
        Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.idle();
        assertEquals(PlayControl.PLAYING, control.getState());
    }

    @Test
    public void songEndPlaysNextAndQueueEndStops() throws Exception {
        click(0, R.id.sheets_item_play);
        // 1000 ms is a's length, so b follows in the same sheet and gains its own play record at
        // index 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        check(PlayControl.PLAYING, s, b);
        assertEquals(1, repo.getPlayRecords().get(1).playTimes);
        // After b ends the queue is exhausted and the service stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(PlayControl.STOPPED, control.getState());
    }

    @Test
    public void headsetUnplugPauses() throws Exception {
        click(0, R.id.sheets_item_play);
        // A plug report while already plugged changes nothing; state 0 then pauses.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        AppHost.idle();
        check(PlayControl.PLAYING, s, a);
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        AppHost.idle();
        check(PlayControl.PAUSED, s, a);
    }

    /**
     * Sends one full press of the headset hook, down then up; one press toggles between play and
     * pause.
     */
    private void press() {
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                    new KeyEvent(action, KeyEvent.KEYCODE_HEADSETHOOK)));
        }
        AppHost.idle();
    }

    @Test
    public void mediaButtonToggles() throws Exception {
        click(0, R.id.sheets_item_play);
        press();
        check(PlayControl.PAUSED, s, a);
        press();
        check(PlayControl.PLAYING, s, a);
    }

    @Test
    public void quitBroadcastStopsService() throws Exception {
        // Built and bound without any screen so that the service stopping itself can be observed.
        PlayService service = Robolectric.buildService(PlayService.class).create().get();
        control = PlayControlStub.asInterface(service.onBind(null));
        control.playList(Arrays.asList(new Song(a)), 0, SheetRepository.ALL);
        control.start();
        BroadcastHelper.sendBroadcast(app, "filter_play_service_quit", null);
        AppHost.idle();
        assertEquals(PlayControl.STOPPED, control.getState());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /**
     * Opens the row's options and picks position 1, the delete option.
     */
    private void delete(int row) {
        click(row, R.id.sheets_item_more);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.options_popup_list)).performItemClick(null, 1, 1);
        AppHost.idle();
    }

    @Test
    public void deletingPlayingSheetQueuesAllSongs() throws Exception {
        click(0, R.id.sheets_item_play);
        // Deleting another sheet leaves playback untouched.
        delete(1);
        check(PlayControl.PLAYING, s, a);
        // Deleting the playing sheet moves the service to the all-songs id with b current, and
        // leaves no sheets.
        delete(0);
        assertEquals(SheetRepository.ALL, control.getSheetId());
        assertEquals(b, control.getCurrentSong().path);
        assertTrue(repo.getSheets().isEmpty());
    }
}
