/*
 * Handles a tap on a song row: it first leaves multi-select mode on the adapter, then reports the
 * row's position through the adapter's position callback.
 */
package com.dorsania.kudmuisc.detail.sheet;

import android.view.View;

final class SongClickListener implements View.OnClickListener {

	final SongAdapter adapter;
	final SheetViewHolder viewHolder;
	final SheetItem item;
	final int position;

	SongClickListener(SongAdapter adapter, SheetViewHolder viewHolder, SheetItem item, int position) {
		this.adapter = adapter;
		this.viewHolder = viewHolder;
		this.item = item;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		adapter.setMultiMode(false);
		adapter.positionCallback.onPositionSelected(position);
	}

}
