/*
 * When a main-sheet update broadcast arrives, this receiver reloads the sheet manager's data and
 * rebuilds the covers and counts of the three sheet tiles.
 */
package com.dorsania.kudmuisc.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SheetUpdateReceiver extends BroadcastReceiver
{
    final MainActivity activity;

    SheetUpdateReceiver(MainActivity _activity)
    {
        super();
        activity = _activity;
    }

    @Override
    public final void onReceive(Context receiveContext, Intent receiver)
    {
        // Both fields are set in a normal onCreate, before onPlayServiceConnected registers this
        // receiver.
        activity.sheetManager.reload();
        activity.sheetPanel.loadCovers();
    }
}
