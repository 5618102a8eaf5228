// Plain stand-in for the ad SDK (no network): the ad events the app listens to.
package com.google.android.gms.ads;

/** Ad event callbacks; all no-ops unless overridden. */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdImpression() {
    }

    public void onAdClosed() {
    }
}
