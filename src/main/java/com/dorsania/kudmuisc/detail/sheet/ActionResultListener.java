/*
 * Whatever the result, calls the song controller's onBackPressed once a sheet action reports back,
 * discarding that call's return value.
 */
package com.dorsania.kudmuisc.detail.sheet;

import unnamed.ResultCallback;

final class ActionResultListener implements ResultCallback {

	final SheetDetailActivity activity;

	ActionResultListener(SheetDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result) {
		activity.songController.onBackPressed();
	}

}
