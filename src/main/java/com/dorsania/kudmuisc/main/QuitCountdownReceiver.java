/*
 * Passes the quit countdown status broadcast on to the navigation panel, either marking the
 * countdown active or cancelling it.
 */
package com.dorsania.kudmuisc.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class QuitCountdownReceiver extends BroadcastReceiver
{
    final MainActivity activity;

    QuitCountdownReceiver(MainActivity _activity)
    {
        super();
        activity = _activity;
    }

    @Override
    public final void onReceive(Context receiveContext, Intent receiveIntent)
    {
        // A missing extra defaults to 2, which marks the countdown active; any other value cancels
        // it. A broadcast without the status extra therefore turns the countdown on.
        final int quitTime = receiveIntent.getIntExtra("app_quit_time_countdown_status", 2);

        if (quitTime == 2)
        {
            activity.navigationPanel.setCountdownActive(true);
        }
        else
        {
            activity.navigationPanel.cancelCountdown();
        }

    }
}
