/*
 * Maps a sheet id to a list cover on a worker thread. It walks the sheet's songs in order and
 * decodes each album picture, sampled to the cover view's size, until one loads. If none loads, it
 * uses the adapter's shared default cover.
 */
package com.dorsania.kudmuisc.main;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.List;

import unnamed.BitmapUtils;
import unnamed.Mapper;
import unnamed.SongRecord;

final class ListCoverLoader implements Mapper {
    final ImageView cover;
    final SheetAdapter adapter;

    ListCoverLoader(SheetAdapter sheetAdapter, ImageView imageView) {
        this.adapter = sheetAdapter;
        this.cover = imageView;
    }

    @Override
    public final Object apply(Object obj) {
        int sheetId = ((Integer) obj).intValue();
        Bitmap bitmap = null;
        List<SongRecord> sheetSongs = adapter.sheetRepository.getSheetSongs(sheetId);
        // first song of the sheet with a decodable album picture
        for (SongRecord sheetSong : sheetSongs) {
            // The sample size comes from the cover view's current width and height, read on the
            // worker thread.
            bitmap = BitmapUtils.decodeSampledFile(adapter.musicLibrary.findByPath(adapter.activity, sheetSong.path).getAlbumPath(), cover.getWidth(), cover.getHeight());
            if (bitmap != null) {
                break;
            }
        }
        // An empty sheet, or one whose pictures all fail to decode, gets the default cover that
        // getView decodes on first row inflation.
        if (bitmap == null) {
            bitmap = adapter.defaultCover;
        }
        return bitmap;
    }
}
