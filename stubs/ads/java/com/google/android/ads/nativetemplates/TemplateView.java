// Plain stand-in for the ad SDK's native templates (no network): shows an ad's headline.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** A frame with the ad's headline; a click is the ad's click. */
public class TemplateView extends FrameLayout {
    private final TextView headline;

    public TemplateView(Context context) {
        this(context, null);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headline = new TextView(context);
        headline.setTextColor(Color.BLACK);
        addView(headline);
    }

    public void setStyles(NativeTemplateStyle styles) {
        setBackground(styles.getMainBackgroundColor());
    }

    public void setNativeAd(final UnifiedNativeAd ad) {
        headline.setText(ad.getHeadline());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.performClick(null);
            }
        });
    }
}
