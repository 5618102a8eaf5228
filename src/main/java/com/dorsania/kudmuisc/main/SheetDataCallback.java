/*
 * Unpacks a SheetData into its RmpCard. Song info is always shown, while the cover and colors are
 * applied only when present.
 */
package com.dorsania.kudmuisc.main;

import unnamed.SheetCallback;

final class SheetDataCallback implements SheetCallback
{
    final RmpCard panel;

    SheetDataCallback(RmpCard _panel)
    {
        panel = _panel;
    }

    @Override
    public final void onSheetData(Object o)
    {
        // The cast throws ClassCastException if anything other than a SheetData is delivered.
        SheetData data = (SheetData)o;

        RmpCard.showSongInfo(panel, data.info, data.remark, data.playTimes, data.type);

        if(data.image != null)
        {
            RmpCard.showCover(panel, data.image);
        }

        if (data.colors != null)
        {
            RmpCard.applyCoverColors(panel, data.colors);

        }
    }

}
