/*
 * Logs native ad lifecycle events for the sheet detail screen and removes the ad on a repeated
 * interaction. Open, impression and close events only log. A click also sets the persisted flag
 * that SheetDetailActivity checks before requesting more ads. The activity's two AtomicBooleans
 * record the first click and the first leave. A later one removes the ad through the song
 * controller, or closes it directly when there is no controller.
 */
package com.dorsania.kudmuisc.detail.sheet;

import android.content.Context;
import android.util.Log;

import com.google.android.ads.nativetemplates.util.NativeAdUtil;
import com.google.android.gms.ads.AdListener;

import unnamed.AdPreferences;
import unnamed.Analytics;

final class AdEventListener extends AdListener {

	final SheetDetailActivity activity;

	final Context context;

	AdEventListener(SheetDetailActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
		Log.e("TAG", "Native ad onAdFailedToLoad error code: " + errorCode);
	}
	@Override
	public final void onAdOpened() {
		// Code to be executed when an ad opens an overlay that covers the screen.
		Log.e("TAG", "onAdOpened 广告展示");
		Analytics.logEvent(context, "itemNavtieOpen");
	}
	@Override
	public final void onAdClicked() {
		// Code to be executed when the user clicks on an ad.
		Log.e("TAG", "onAdClicked");
		Analytics.logEvent(context, "itemNavtieClick");
		AdPreferences.setFlag(context, "nad_cli_key");
		// The first click only marks the flag and a second click removes the ad; the AutoClose
		// event is logged only when an ad is held, but removal runs either way.
		if (!activity.nativeAdClicked.get()) {
			activity.nativeAdClicked.set(true);
		} else {
			if (activity.nativeAd != null) {
				Analytics.logEvent(context, "itemNavtieAutoClose");
			}
			if (activity.songController != null) {
				activity.songController.removeNativeAd(activity.nativeAd);
			} else {
				NativeAdUtil.closeNativeAd(activity.nativeAd);
			}
		}
	}
	@Override
	public final void onAdLeftApplication() {
		// Code to be executed when the user has left the app.
		Log.e("TAG", "onAdLeftApplication");
		Analytics.logEvent(context, "itemNavtieJump");
		// A second leave removes the ad only if no click was recorded; a click followed by two
		// leaves leaves it in place here.
		if (!activity.nativeAdLeft.get()) {
			activity.nativeAdLeft.set(true);
		} else if (!activity.nativeAdClicked.get()) {
			if (activity.nativeAd != null) {
				Analytics.logEvent(context, "itemNavtieAutoClose");
			}
			if (activity.songController != null) {
				activity.songController.removeNativeAd(activity.nativeAd);
			} else {
				NativeAdUtil.closeNativeAd(activity.nativeAd);
			}
		}
	}
	@Override
	public final void onAdImpression() {
		Analytics.logEvent(context, "itemNavtieShow");
		Log.e("TAG", "onAdImpression");
	}
	@Override
	public final void onAdClosed() {
		Analytics.logEvent(context, "itemNavtieClose");
		Log.e("TAG", "onAdClosed");
	}
}
