/*
 * Reacts to the app bar's collapse state. Expanded blanks the title, stops the song list's nested
 * scrolling and slides the scroll-to-top button out. Collapsed shows the sheet title, re-enables
 * nested scrolling and slides the button in. Intermediate only blanks the title.
 */
package com.dorsania.kudmuisc.detail.sheet;

import android.view.View;

import com.dorsania.kudmuisc.view.SheetMode;

final class AppBarOffsetListener extends com.dorsania.kudmuisc.view.CollapseStateListener {

	final SheetDetailActivity activity;
	AppBarOffsetListener(SheetDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStateChanged(int state) {
		switch (state) {
			case SheetMode.EXPANDED: {
				activity.collapsingToolbar.setTitle(" ");
				//song list should be disabled if app bar expanded
				activity.songsList.setNestedScrollingEnabled(false);
				SheetDetailActivity.animateScrollTopButton(activity, true);
				break;
			}
			case SheetMode.COLLAPSED: {
				activity.collapsingToolbar.setTitle(activity.sheetAdapter.getTitle());
				//song list should be enabled if app bar collapsed
				activity.songsList.setNestedScrollingEnabled(true);
				// Made visible before the slide-in, since the animation only moves it.
				activity.scrollTopButton.setVisibility(View.VISIBLE);
				SheetDetailActivity.animateScrollTopButton(activity, false);
				break;
			}
			case SheetMode.INTERMEDIATE: {
				activity.collapsingToolbar.setTitle(" ");
				break;
			}
			default:
				break;
		}
	}

}
