package com.dorsania.kudmuisc.main;

import android.graphics.Bitmap;
import android.widget.ImageView;

import unnamed.Sheet;
import unnamed.ValueCallback;

/**
 * Sets the loaded cover only if the view's tag still names this sheet. Otherwise the view was
 * recycled for another sheet, whose own callback sets its cover.
 */
final class CoverCallback implements ValueCallback {
    final ImageView cover;
    final Sheet sheet;
    final SheetAdapter adapter;

    CoverCallback(SheetAdapter adapter, ImageView imageView, Sheet sheet) {
        this.adapter = adapter;
        this.cover = imageView;
        this.sheet = sheet;
    }

    @Override
    public final void onValue(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        // the view may have been recycled for another sheet meanwhile
        if (((String) cover.getTag()).equals(sheet.name)) {
            cover.setImageBitmap(bitmap);
        }
    }
}
