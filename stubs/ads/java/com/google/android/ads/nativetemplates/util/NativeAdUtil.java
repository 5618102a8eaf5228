// Plain stand-in for the ad SDK's native templates (no network): closing an ad.
package com.google.android.ads.nativetemplates.util;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Ad helpers. */
public final class NativeAdUtil {
    private NativeAdUtil() {
    }

    /** Destroys the ad; null is allowed. */
    public static void closeNativeAd(UnifiedNativeAd ad) {
        if (ad != null) {
            ad.destroy();
        }
    }
}
