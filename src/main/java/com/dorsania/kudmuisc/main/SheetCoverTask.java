/*
 * Builds the cover and colour data for one kind of sheet card on a SheetPanel. It maps a kind
 * number to a CoverResult, using a song list fetched once when the task is created. Kinds 0, 1 and
 * 2 go to the panel's all, recent and favourite builders. Any other kind, or an empty song list,
 * gets the default sheet drawable with status 0. Before colours are extracted, a missing cover is
 * replaced by the default drawable scaled to recentImage's size.
 */
package com.dorsania.kudmuisc.main;

import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.dorsania.kudmuisc.R;

import java.util.List;

import unnamed.AllSongsQuery;
import unnamed.BitmapUtils;
import unnamed.ColorUtil;
import unnamed.Mapper;
import unnamed.SheetItem;
import unnamed.SongRecord;

final class SheetCoverTask implements Mapper {
    final SheetPanel host;
    List<SongRecord> songs;

    SheetCoverTask(SheetPanel card) {
        this.host = card;
        // Loaded in the constructor, on whichever thread creates the task. Every apply call reuses
        // this snapshot.
        this.songs = new AllSongsQuery(this.host.activity, this.host.source).load();
    }

    @Override
    public final Object apply(Object obj) {
        Integer kind = (Integer) obj;
        CoverResult coverResult = new CoverResult();
        // With no songs, the kind is ignored, so even kind 2, whose builder takes no songs, gets
        // the default cover.
        if (this.songs.size() == 0) {
            coverResult.status = 0;
            coverResult.cover = BitmapFactory.decodeResource(this.host.activity.getResources(), R.drawable.default_sheet);
        } else {
            switch (kind.intValue()) {
                case 0:
                    coverResult = this.host.buildAllResult(SheetItem.fromList(this.songs));
                    break;
                case 1:
                    coverResult = this.host.buildRecentResult(this.songs);
                    break;
                case 2:
                    coverResult = this.host.buildFavoriteResult();
                    break;
                default:
                    coverResult.cover = BitmapFactory.decodeResource(this.host.activity.getResources(), R.drawable.default_sheet);
                    coverResult.status = 0;
                    break;
            }
        }
        if (coverResult.cover == null) {
            coverResult.cover = BitmapUtils.decodeSampledResource(this.host.activity.getResources(), R.drawable.default_sheet, this.host.recentImage.getWidth(), this.host.recentImage.getHeight());
        }
        int[] colors = new int[4];
        ColorUtil.extractSwatchColors(coverResult.cover, Color.GRAY, Color.DKGRAY, colors);
        coverResult.colors = colors;
        // Set after the builders return, so each result carries the kind it was asked for
        // regardless of what a builder set.
        coverResult.kind = kind.intValue();
        return coverResult;
    }
}
