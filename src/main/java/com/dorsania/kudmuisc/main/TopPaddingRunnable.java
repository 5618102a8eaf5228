/*
 * A Runnable posted from MainActivity.onCreate that gives the toolbar and the given top container
 * a top padding equal to the status bar height, and sets their other paddings to 0.
 */
package com.dorsania.kudmuisc.main;

import android.view.View;

import unnamed.WindowUtil;

final class TopPaddingRunnable implements Runnable
{
    final MainActivity activity;

    final View view;

    TopPaddingRunnable(MainActivity _activity, View _view)
    {
        activity = _activity;
        view = _view;
    }

    @Override
    public final void run()
    {
        activity.toolbar.setPadding(0, WindowUtil.getStatusBarHeight(activity), 0, 0);

        view.setPadding(0, WindowUtil.getStatusBarHeight(activity), 0, 0);
    }
}
