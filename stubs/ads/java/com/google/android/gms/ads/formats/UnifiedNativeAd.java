// Plain stand-in for the ad SDK (no network): a native ad with a headline and a button text.
package com.google.android.gms.ads.formats;

import android.os.Bundle;

import com.google.android.gms.ads.AdListener;

/** A plain native ad; a click reaches its loader's AdListener. */
public class UnifiedNativeAd {
    private final String headline;
    private final String callToAction;
    private final AdListener listener;

    public UnifiedNativeAd(String headline, String callToAction, AdListener listener) {
        this.headline = headline;
        this.callToAction = callToAction;
        this.listener = listener;
    }

    public String getHeadline() {
        return headline;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void performClick(Bundle clickData) {
        listener.onAdClicked();
    }

    /** Nothing to release. */
    public void destroy() {
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
