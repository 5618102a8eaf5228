/*
 * Holds the binding to the play service for the main screen. When the system connects, it marks
 * the connection established, wraps the binder as a PlayControl for getControl and passes the raw
 * binder to the callback. On disconnect it clears both and asks the callback to reset, so the
 * control is null before connection and after either disconnection path.
 */
package com.dorsania.kudmuisc.play;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dorsania.music.aidl.PlayControl;
import com.dorsania.music.aidl.PlayControlStub;

import unnamed.PlayServiceCallback;
import unnamed.SheetManager;

/** The main screen's connection to PlayService. */
public class PlayServiceConnection implements ServiceConnection {
    public boolean established;
    private final PlayServiceCallback callback;
    private PlayControl control;

    public PlayServiceConnection(SheetManager manager, Context context, PlayServiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        established = true;
        // asInterface yields null for a null binder, so getControl can still return null after a
        // connect.
        control = PlayControlStub.asInterface(service);
        callback.onPlayServiceConnected(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        established = false;
        control = null;
        callback.onPlayServiceReset();
    }

    public PlayControl getControl() {
        return control;
    }

    /** Drops the control before the screen unbinds. */
    public void disconnect() {
        // Only the control is cleared here; established keeps its value until
        // onServiceDisconnected sets it.
        control = null;
    }
}
