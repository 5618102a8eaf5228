/*
 * A Runnable that sets the RmpCard info line's width to two thirds of the name view's current
 * width; for example, 300 px gives 200, with integer math rounding down. A name view that is not
 * laid out yet gives 0.
 */
package com.dorsania.kudmuisc.main;

import android.widget.LinearLayout;

final class SheetWidthAdjuster implements Runnable
{
    final RmpCard panel;

    SheetWidthAdjuster(RmpCard _panel)
    {
        panel = _panel;
    }

    @Override
    public final void run()
    {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel.infoLine.getLayoutParams();
        params.width = panel.nameView.getWidth() * 2 / 3;
        panel.infoLine.setLayoutParams(params);
    }
}
