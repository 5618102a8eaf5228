/*
 * A Runnable that MainActivity.onCreate posts with a delay on the status-launch path. It shows a
 * long snackbar with a fixed message on the activity's coordinator, in white text on the snack
 * color.
 */
package com.dorsania.kudmuisc.main;

import android.support.design.widget.Snackbar;

import com.dorsania.kudmuisc.R;

final class NoMusicSnackbar implements Runnable
{
    final MainActivity activity;

    NoMusicSnackbar(MainActivity _activity)
    {
        activity = _activity;
    }

    @Override
    public final void run()
    {
        // mainCoordinator is set before this runnable is posted, so the snackbar always has its
        // anchor.
        Snackbar snack = Snackbar.make(activity.mainCoordinator, "没有发现任何音乐哦", Snackbar.LENGTH_LONG);

        int textColor = activity.getResources().getColor(R.color.white);

        int bgColor = activity.getResources().getColor(R.color.snack_color);

        MainActivity.styleSnackbar(snack,textColor,bgColor);
        snack.show();
    }
}
