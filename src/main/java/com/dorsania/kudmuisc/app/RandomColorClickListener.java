/*
 * On each click, animates every word view of the splash activity, then gives the clicked view a
 * diagonal two-stop gradient in a random dark colour.
 */
package com.dorsania.kudmuisc.app;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.widget.TextView;

final class RandomColorClickListener implements View.OnClickListener {

	final SplashActivity activity;
	RandomColorClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		for (TextView word : activity.wordViews) {
			SplashActivity.animateWord(activity, word);
		}
		// Each channel is Math.random() times 100, truncated, so 0 to 99 of 255; the gradient
		// fades from alpha 100 to opaque.
		int c = Color.rgb(((int) (Math.random() * 100)),
				(int) (Math.random() * 100),
				(int) (Math.random() * 100));
		view.setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{ColorUtils.setAlphaComponent(c, 100), c}));
	}

}
