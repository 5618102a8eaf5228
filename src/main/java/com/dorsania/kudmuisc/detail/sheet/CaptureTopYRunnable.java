/*
 * Run via post, stores the scroll-to-top button's Y, the resting point its show and hide
 * animations use.
 */
package com.dorsania.kudmuisc.detail.sheet;

final class CaptureTopYRunnable implements Runnable {

	final SheetDetailActivity activity;

	CaptureTopYRunnable(SheetDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.topY = activity.scrollTopButton.getY();
	}

}
