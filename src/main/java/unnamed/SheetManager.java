/*
 * Shows the current song and play state in the main screen's now-playing bar, and sends play/pause
 * taps to the PlayControl binder. init() finds the views and attach() supplies the player.
 * refresh() reads the song, looks it up in the MediaLibrary for its title and artist, and sets the
 * toggle. pause() records the song path and state as a string, so hasPendingChanges() can tell on
 * return whether the bar needs refreshing. The last instance constructed is reachable through
 * getInstance until its release().
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import com.dorsania.kudmuisc.R;
import com.dorsania.kudmuisc.view.media.OnCheckedChangeListener;
import com.dorsania.kudmuisc.view.media.PlayView;
import com.dorsania.music.aidl.PlayControl;
import com.dorsania.music.aidl.Song;

/** The main screen's now-playing bar: the current song and a play/pause toggle. */
public final class SheetManager implements OnCheckedChangeListener {
    /**
     * Set by each constructor and cleared only by release() on that same object.
     */
    private static SheetManager instance;

    private final Activity activity;
    private final MediaLibrary library;
    private PlayControl player;
    private View bar;
    private TextView nameView;
    private TextView artsView;
    private PlayView playView;
    /** Song path and play state at pause(). */
    private String pausedState = "";

    public SheetManager(Activity activity, MediaLibrary library) {
        this.activity = activity;
        this.library = library;
        instance = this;
    }

    public static SheetManager getInstance() {
        return instance;
    }

    public void init() {
        bar = activity.findViewById(R.id.main_now_playing);
        nameView = (TextView) activity.findViewById(R.id.main_now_playing_name);
        artsView = (TextView) activity.findViewById(R.id.main_now_playing_arts);
        playView = (PlayView) activity.findViewById(R.id.main_now_playing_play);
        playView.setOnCheckedChangeListener(this);
    }

    public void attach(PlayControl player, SheetRepository repository) {
        this.player = player;
    }

    public void refresh() {
        try {
            // Needs attach() first, because player is used here without the null check that the
            // toggle handler has.
            Song song = player.getCurrentSong();
            // A song missing from MediaStore shows the same "no song" text as having no song at
            // all.
            SongInfo info = song == null ? null : library.findSong(activity, song);
            nameView.setText(info == null ? activity.getString(R.string.main_no_song) : info.getTitle());
            artsView.setText(info == null ? "" : info.getArtist());
            playView.setChecked(player.getState() == PlayControl.PLAYING);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(PlayView view, boolean checked) {
        // A tap before a player is attached is undone, so the toggle does not show a playing
        // state.
        if (player == null) {
            view.setChecked(false);
            return;
        }
        try {
            if (checked) {
                player.start();
            } else {
                player.pause();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Reads the state back so the toggle matches the player, even after start or pause threw.
        refresh();
    }

    private String state() {
        try {
            Song song = player.getCurrentSong();
            // For example "/music/a.mp3|" followed by the state number; with no song the string
            // starts with the bar.
            return (song == null ? "" : song.path) + "|" + player.getState();
        } catch (RemoteException e) {
            // A failed call returns the empty string, which compares as a change against any
            // stored state.
            return "";
        }
    }

    /** True when the song or its play state changed since pause(). */
    public boolean hasPendingChanges() {
        // False with no player, so nothing is pending before attach().
        return player != null && !state().equals(pausedState);
    }

    public void pause() {
        if (player != null) {
            pausedState = state();
        }
    }

    /** Pauses playback if it is playing. */
    public void stop() {
        try {
            if (player != null && player.getState() == PlayControl.PLAYING) {
                player.pause();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void release() {
        // Clears the static reference only if no newer SheetManager has replaced it.
        if (instance == this) {
            instance = null;
        }
    }

    public void reload() {
        refresh();
    }

    public void applyTheme(Theme theme) {
        int[] colors = ColorUtil.getThemeColors(activity, theme);
        // Index 4 is the bar background, 5 and 6 colour the name and artist, and 3 and 2 the play
        // triangle and pause lines.
        bar.setBackgroundColor(colors[4]);
        nameView.setTextColor(colors[5]);
        artsView.setTextColor(colors[6]);
        playView.setTriangleColor(colors[3]);
        playView.setPauseLineColor(colors[2]);
    }
}
