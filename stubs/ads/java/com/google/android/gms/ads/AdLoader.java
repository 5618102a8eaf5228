// Plain stand-in for the ad SDK (no network): hands back as many plain ads as asked for.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Posts the requested ads to the main looper, one message each; loading until the last. */
public final class AdLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoaded;
    private AdListener listener;
    private int pending;

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    public void loadAds(AdRequest request, int count) {
        pending += count;
        for (int i = 1; i <= count; i++) {
            final UnifiedNativeAd ad = new UnifiedNativeAd("Ad " + i, "Open", listener);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    pending--;
                    adLoaded.onUnifiedNativeAdLoaded(ad);
                }
            });
        }
    }

    public boolean isLoading() {
        return pending > 0;
    }

    public static final class Builder {
        private final AdLoader loader = new AdLoader();

        /**
         * The context and ad unit id are ignored; the real SDK uses them to request ads from the
         * network.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener l) {
            loader.adLoaded = l;
            return this;
        }

        public Builder withAdListener(AdListener l) {
            loader.listener = l;
            return this;
        }

        /**
         * The options are dropped, unlike the real loader, which applies them to the ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }
}
