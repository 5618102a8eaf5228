/*
 * Holds one song's details, cover bitmap and cover colors; SheetDataCallback reads them to fill an
 * RmpCard.
 */
package com.dorsania.kudmuisc.main;

import android.graphics.Bitmap;

import unnamed.SongInfo;

final class SheetData
{
    Bitmap image;

    SongInfo info;

    String remark;

    int playTimes;

    String type;

    int[] colors;

    final RmpCard panel;

    SheetData(RmpCard _panel)
    {
        panel = _panel;

        // A null image or colors makes SheetDataCallback skip the cover or color update.
        image = null;
        colors = null;
    }


}
