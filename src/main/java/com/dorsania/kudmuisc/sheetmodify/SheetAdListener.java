/*
 * Reacts to native-ad lifecycle events on the sheet-edit screen by logging each one and recording
 * an analytics event. A click also sets the "nad_cli_key" flag, which makes SheetModifyActivity
 * skip loading ads from then on. Clicks are counted through the activity's adClicked flag, so the
 * second click releases the ad.
 */
package com.dorsania.kudmuisc.sheetmodify;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

import unnamed.Analytics;
import unnamed.AdPreferences;

final class SheetAdListener extends AdListener {

    final SheetModifyActivity activity;
    /**
     * SheetModifyActivity passes itself here as well, so context and activity are the same object.
     */
    final Context context;

    SheetAdListener(SheetModifyActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        Log.e("TAG", "onAdFailedToLoad error code: " + errorCode);
    }

    @Override
    public final void onAdOpened() {
        Log.e("TAG", "onAdOpened 广告展示");


        Analytics.logEvent(context, "nativeOpen");//广告展示
    }

    @Override
    public final void onAdClicked() {
        // Set on every click, before the count check below.
        AdPreferences.setFlag(context, "nad_cli_key");

        Analytics.logEvent(context, "nativeClick");//广告点击


        //两次点击
        if (!activity.adClicked.get()) {
            activity.adClicked.set(true);
        } else {
            activity.releaseAd(activity.nativeAd);
            Analytics.logEvent(context, "nativeAutoClose");//广告自动关闭
        }
    }

    @Override
    public final void onAdLeftApplication() {
        Log.e("TAG", "onAdLeftApplication");

        Analytics.logEvent(context, "nativeJump");//广告跳转
    }

    @Override
    public final void onAdImpression() {
        Log.e("TAG", "onAdImpression");

        Analytics.logEvent(context, "nativeShow");//广告显示
    }

    @Override
    public final void onAdClosed() {
        Log.e("TAG", "onAdClosed");
        Analytics.logEvent(context, "nativeClose");//广告关闭
    }
}
