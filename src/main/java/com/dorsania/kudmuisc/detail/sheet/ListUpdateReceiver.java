/*
 * Registered by SheetDetailActivity for the songs update action; every matching broadcast makes
 * the song controller reload its songs.
 */
package com.dorsania.kudmuisc.detail.sheet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ListUpdateReceiver extends BroadcastReceiver {

	final SheetDetailActivity activity;

	ListUpdateReceiver(SheetDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.songController.updateSongs();
	}

}
