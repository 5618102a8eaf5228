/*
 * Holds the outcome of one sheet-cover load: bitmap, swatch colours, status and kind.
 */
package com.dorsania.kudmuisc.main;

import android.graphics.Bitmap;

final class CoverResult {
    Bitmap cover;
    int[] colors;
    int status;
    int kind;

    CoverResult() {}
}
