/*
 * Reacts to media-button broadcasts. On the key-down of the headset hook or the play/pause key, it
 * reads the play service's state and pauses if playing, otherwise starts. Other actions, key-ups,
 * other keys, a missing key event or no control from MainActivity are ignored.
 */
package com.dorsania.kudmuisc.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.view.KeyEvent;

import com.dorsania.kudmuisc.main.MainActivity;
import com.dorsania.music.aidl.PlayControl;

/** Media-button receiver: the headset button toggles play and pause. */
public class HeadphoneWireControlReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        PlayControl control = MainActivity.getPlayService();
        // Only ACTION_DOWN counts, so a press, which also brings an ACTION_UP, toggles once.
        if (event == null || control == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        int code = event.getKeyCode();
        if (code == KeyEvent.KEYCODE_HEADSETHOOK || code == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            try {
                if (control.getState() == PlayControl.PLAYING) {
                    control.pause();
                } else {
                    control.start();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
