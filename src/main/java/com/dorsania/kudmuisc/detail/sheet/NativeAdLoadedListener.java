package com.dorsania.kudmuisc.detail.sheet;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Keeps each loaded native ad as the activity's current one and places it in the song list.
 */
final class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

	final SheetDetailActivity activity;

	NativeAdLoadedListener(SheetDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
		activity.nativeAd = ad;
		activity.songController.insertAd(ad);
	}

}
