/*
 * Draws a play/pause toggle from its own size, centred, with a radius of half the smaller side.
 * Unchecked, it draws a disc in the pause-line colour with a triangle in the triangle colour.
 * Checked, it draws two bars in the pause-line colour. A click flips the state and tells the
 * listener before the normal click handling runs.
 */
package com.dorsania.kudmuisc.view.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Play/pause toggle: unchecked draws a triangle on a disc, checked draws two pause bars. A click
 * toggles and tells the listener; setChecked does not.
 */
public class PlayView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean checked;
    private int triangleColor = Color.WHITE;
    private int pauseLineColor = 0xFF808080;
    private OnCheckedChangeListener listener;

    public PlayView(Context context) {
        this(context, null);
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes taps reach performClick even without an OnClickListener.
        setClickable(true);
    }

    public void setTriangleColor(int color) {
        triangleColor = color;
        invalidate();
    }

    public void setPauseLineColor(int color) {
        pauseLineColor = color;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
        listener = l;
    }

    public void setChecked(boolean c) {
        checked = c;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public boolean performClick() {
        // The state flips before the listener runs, so the listener receives the new value.
        setChecked(!checked);
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a 100 x 60 view gives cx 50, cy 30 and r 30.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        paint.setColor(pauseLineColor);
        if (checked) {
            // With r 30, each bar is 7.5 wide and 36 tall, and the two bars stand 15 apart across
            // the centre.
            float w = r / 4, h = r * 0.6f;
            canvas.drawRect(cx - w * 2, cy - h, cx - w, cy + h, paint);
            canvas.drawRect(cx + w, cy - h, cx + w * 2, cy + h, paint);
        } else {
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(triangleColor);
            path.reset();
            // The triangle points right: its left edge is at cx - 0.3r, its tip at cx + 0.5r, and
            // it is 0.9r tall.
            path.moveTo(cx - r * 0.3f, cy - r * 0.45f);
            path.lineTo(cx + r * 0.5f, cy);
            path.lineTo(cx - r * 0.3f, cy + r * 0.45f);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
