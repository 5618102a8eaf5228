/*
 * Runs one MediaPlayer over a queue of songs set through the bound Control. playList only stores
 * the queue, the index and the sheet id. start then plays or resumes, pause pauses, and each
 * completion moves to the next song until the queue ends. Changes of song or state from start,
 * pause, play and completion are broadcast to the screens, and each started song is recorded in
 * the repository. A quit broadcast stops playback and the service.
 */
package com.dorsania.kudmuisc.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import com.dorsania.music.aidl.PlayControlStub;
import com.dorsania.music.aidl.Song;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static com.dorsania.music.aidl.PlayControl.PAUSED;
import static com.dorsania.music.aidl.PlayControl.PLAYING;
import static com.dorsania.music.aidl.PlayControl.STOPPED;

import unnamed.BroadcastHelper;
import unnamed.SheetRepository;

/** Plays the queue through a MediaPlayer; counts song and sheet plays. */
public class PlayService extends Service implements MediaPlayer.OnCompletionListener {
    private final Control binder = new Control();
    private MediaPlayer player;
    private SheetRepository repository;
    private BroadcastReceiver quitReceiver;
    private List<Song> queue = new ArrayList<>();
    private int index;
    /**
     * Integer.MIN_VALUE stands for no sheet queued yet; getSheetId returns it unchanged.
     */
    private int sheetId = Integer.MIN_VALUE;
    private int state = STOPPED;

    @Override
    public void onCreate() {
        super.onCreate();
        repository = new SheetRepository(getApplicationContext());
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        quitReceiver = new QuitReceiver();
        BroadcastHelper.register(this, quitReceiver, "filter_play_service_quit");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(quitReceiver);
        player.release();
        super.onDestroy();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // After the last song, the player is reset and index stays on that song, so a later start
        // replays it from the beginning.
        if (index + 1 < queue.size()) {
            play(index + 1);
        } else {
            stop();
            changed();
        }
    }

    /** Starts the song at i from its beginning and records the play. */
    private void play(int i) {
        index = i;
        String path = queue.get(i).path;
        try {
            // reset clears the previous song so setDataSource is accepted; prepare loads the file
            // synchronously.
            player.reset();
            player.setDataSource(path);
            player.prepare();
        } catch (IOException e) {
            // A song that fails to load leaves the service STOPPED and unrecorded, but the screens
            // are still told.
            Log.w("PlayService", "cannot play " + path, e);
            state = STOPPED;
            changed();
            return;
        }
        player.start();
        state = PLAYING;
        repository.recordPlay(path);
        changed();
    }

    private void stop() {
        player.reset();
        state = STOPPED;
    }

    /** Tells the main screen's bar, tiles and sheet rows that the song or its play state changed. */
    private void changed() {
        BroadcastHelper.sendBroadcast(this, "filter_main_sheet_update", null);
        BroadcastHelper.sendBroadcast(this, "filter_my_sheet_update", null);
    }

    /** The controls bound by the screens. */
    private final class Control extends PlayControlStub {
        @Override
        public int getSheetId() {
            return sheetId;
        }

        @Override
        public int getState() {
            return state;
        }

        @Override
        public int start() {
            if (state == PAUSED) {
                player.start();
                state = PLAYING;
                changed();
            } else if (state == STOPPED && index < queue.size()) {
                // From STOPPED, the current song restarts from its beginning; with an empty queue
                // or an index past its end nothing starts and 0 is returned.
                play(index);
            }
            // The player is asked for a duration only when it holds a prepared song.
            return state == STOPPED ? 0 : player.getDuration();
        }

        @Override
        public int pause() {
            if (state == PLAYING) {
                player.pause();
                state = PAUSED;
                changed();
            }
            // For example, a pause 30 s into a song returns 30000; a stopped player gives 0.
            return state == STOPPED ? 0 : player.getCurrentPosition();
        }

        @Override
        public Song getCurrentSong() {
            return index < queue.size() ? queue.get(index) : null;
        }

        @Override
        public void playList(List<Song> songs, int start, int id) {
            stop();
            // Copies the caller's list, so its later changes do not reach the queue; the old
            // playback is reset without a broadcast.
            queue = new ArrayList<>(songs);
            index = start;
            sheetId = id;
            // Only ids of 0 or above add a sheet play.
            if (id >= 0) {
                repository.addSheetPlayTime(id);
            }
        }
    }

    /** "filter_play_service_quit": stops playback and the service; onDestroy releases the player. */
    private final class QuitReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            stop();
            stopSelf();
        }
    }
}
