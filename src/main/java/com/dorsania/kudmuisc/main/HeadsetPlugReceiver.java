/*
 * Pauses playback when a headset plug broadcast reports the headset unplugged, which is a state
 * extra of 0, but only if the bound play service is playing at that moment.
 */
package com.dorsania.kudmuisc.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.dorsania.music.aidl.PlayControl;

final class HeadsetPlugReceiver extends BroadcastReceiver
{
    final MainActivity activity;

    HeadsetPlugReceiver(MainActivity _activity)
    {
        super();

        activity = _activity;
    }

    @Override
    public final void onReceive(Context receiveContext, Intent rcvIntent)
    {
        // The first broadcast this receiver gets only clears firstLaunch and is otherwise ignored;
        // later broadcasts are acted on.
        if (activity.firstLaunch)
        {
            activity.firstLaunch = false;
        }
        else if (rcvIntent.hasExtra("state"))
        {
            // State 0 means unplugged; any other value, such as 1 for plugged in, does nothing.
            if (rcvIntent.getIntExtra("state", 0) == 0)
            {
                try
                {
                    // playService is assigned in onPlayServiceConnected before this receiver is
                    // created and registered there, so it is set by the time a broadcast arrives.
                    if (activity.playService.getState() == PlayControl.PLAYING)
                    {
                        activity.playService.pause();
                    }
                }
                catch (RemoteException e)
                {
                    // A failed remote call is only logged, and playback is left as it was.
                    e.printStackTrace();
                }
            }
        }
    }
}
