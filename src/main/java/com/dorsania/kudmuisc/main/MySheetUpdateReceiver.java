/*
 * When a my-sheet update broadcast arrives, this receiver has the history panel reload its sheets.
 */
package com.dorsania.kudmuisc.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MySheetUpdateReceiver extends BroadcastReceiver
{
    final MainActivity activity;

    MySheetUpdateReceiver(MainActivity _activity) {
        super();
        activity = _activity;
    }

    @Override
    public final void onReceive(Context receiveContext, Intent receiver)
    {
        // historyPanel is set in onCreate, before onPlayServiceConnected registers this receiver,
        // so it is non-null here.
        activity.historyPanel.reloadSheets();
    }
}
