package com.dorsania.kudmuisc.main;

import android.graphics.Bitmap;

import unnamed.SongInfo;

/**
 * Display data for one sheet. image and colors stay null unless set.
 */
final class SheetData
{
    Bitmap image;

    SongInfo cover;

    String name;

    int count;

    String remark;

    int[] colors;

    final RmpCard panel;

    SheetData(RmpCard _panel)
    {
        panel = _panel;

        image = null;
        colors = null;
    }


}
