/*
 * Handles a row's more button by passing the bound SheetItem itself, not its position, to the
 * adapter's item callback, leaving multi-select mode as it is.
 */
package com.dorsania.kudmuisc.detail.sheet;

import android.view.View;

final class SongMoreClickListener implements View.OnClickListener {

	final SongAdapter adapter;
	final SheetViewHolder viewHolder;
	final SheetItem item;
	final int position;

	SongMoreClickListener(SongAdapter adapter, SheetViewHolder viewHolder, SheetItem item, int position) {
		this.adapter = adapter;
		this.viewHolder = viewHolder;
		this.item = item;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		adapter.itemCallback.onItemSelected(item);
	}

}
