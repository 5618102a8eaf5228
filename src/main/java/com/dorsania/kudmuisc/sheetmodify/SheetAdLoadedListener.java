/*
 * Receives the loaded unified native ad and shows it in the activity's template view, with a
 * background in the activity's primary color.
 */
package com.dorsania.kudmuisc.sheetmodify;

import android.graphics.drawable.ColorDrawable;
import android.util.Log;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

final class SheetAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    final SheetModifyActivity activity;

    SheetAdLoadedListener(SheetModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // While the loader is still loading, the delivered ad is only logged. It is neither stored
        // in nativeAd nor displayed.
        if (activity.adLoader.isLoading()) {
            Log.e("TAG", "onUnifiedNativeAdLoaded 正在加载原生广告");
        } else {
            Log.e("TAG", "onUnifiedNativeAdLoaded 原生广告加载完成");
            // Stored on the activity so releaseAd can destroy it later, either from onDestroy or
            // on a second click.
            activity.nativeAd = unifiedNativeAd;
            // Show the ad.
            if (activity.nativeAd != null) {
                // Alpha 1 makes the template visible, and releaseAd sets it back to 0.
                activity.adTemplateView.setAlpha(1);
                ColorDrawable colorDrawable = new ColorDrawable(activity.primaryColor);
                // The template's main background uses the primary color the activity read in
                // onCreate.
                NativeTemplateStyle styles = new
                        NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
                activity.adTemplateView.setStyles(styles);
                activity.adTemplateView.setNativeAd(unifiedNativeAd);
            }
        }
    }
}
