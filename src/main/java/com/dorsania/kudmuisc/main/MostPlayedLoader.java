/*
 * Serves as the producer in RmpCard.refresh's async chain. It reads play records from the card's
 * repository on a worker thread and builds the SheetData that the chain delivers to the UI thread.
 * The card's song field is shared with RmpCard: this loader reads it to skip redecoding an
 * unchanged cover and writes it after each decode.
 */
package com.dorsania.kudmuisc.main;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dorsania.kudmuisc.R;
import com.dorsania.music.aidl.Song;

import java.util.List;

import unnamed.BitmapUtils;
import unnamed.ColorUtil;
import unnamed.Producer;
import unnamed.ResultSink;
import unnamed.SongInfo;
import unnamed.SongRecord;

/**
 * Finds the song with the highest play count and sends one SheetData to the sink, then finishes.
 */
final class MostPlayedLoader implements Producer {
    final RmpCard card;
    final Object type;

    MostPlayedLoader(RmpCard card, Object obj) {
        this.card = card;
        this.type = obj;
    }

    @Override
    public final void produce(Object obj) {
        // The search starts at 0 and uses a strict greater-than, so ties keep the earliest record.
        // For counts 3, 7, 7 the first 7 wins. If no record has plays, path and remark stay empty.
        int maxPlayTimes = 0;
        ResultSink sink = (ResultSink) obj;
        List<SongRecord> records = card.sheetRepository.getPlayRecords();
        String path = "";
        String remark = "";
        // pick the most played song
        for (SongRecord record : records) {
            int songPlayTime = record.playTimes;
            if (songPlayTime > maxPlayTimes) {
                remark = record.remark;
                maxPlayTimes = songPlayTime;
                path = record.path;
            }
        }
        Song song = new Song(path);
        SongInfo info = card.musicLibrary.findSong(card.activity, song);
        SheetData data = new SheetData(card);
        data.info = info;
        data.remark = remark;
        data.playTimes = maxPlayTimes;
        // Only a CharSequence argument becomes the type label; null or any other object gives an
        // empty string.
        data.type = (type == null || !(type instanceof CharSequence)) ? "" : type.toString();
        // same song as last time: the cover is not reloaded
        if (card.song != null && card.song.equals(song)) {
            // With no image, colors is also left null below.
            data.image = null;
        } else {
            Bitmap bitmap = null;
            if (!(info == null || info.getAlbumPath() == null)) {
                bitmap = BitmapUtils.decodeSampledFile(info.getAlbumPath(), card.imageView.getWidth(), card.imageView.getHeight());
            }
            // Falls back to the bundled default album drawable when there is no info, no album
            // path, or the file does not decode.
            if (bitmap == null) {
                bitmap = BitmapUtils.decodeSampledResource(card.activity.getResources(), R.drawable.default_album, card.imageView.getWidth(), card.imageView.getHeight());
            }
            data.image = bitmap;
            // Remembered only after a decode, so the next refresh skips decoding when Song.equals
            // matches this song.
            card.song = song;
        }
        if (data.image != null) {
            // extractSwatchColors fills the four slots, given the card's default background colour
            // and grey. applyCoverColors later reads indexes 0, 2 and 3.
            int[] colors = new int[4];
            int color = card.activity.getResources().getColor(R.color.rmp_image_default_bg);
            ColorUtil.extractSwatchColors(data.image, color, Color.GRAY, colors);
            data.colors = colors;
        } else {
            data.colors = null;
        }
        // Exactly one value is pushed before the sink is finished.
        sink.push(data);
        sink.finish();
    }
}
