/*
 * Caches the seven child views of one sheet row. They are looked up once when SheetAdapter
 * inflates the row and the holder is kept in the row's tag, so recycled rows skip the lookups.
 * SheetAdapter.getView rewrites every view's content on each bind.
 */
package com.dorsania.kudmuisc.main;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsania.kudmuisc.R;
import com.dorsania.kudmuisc.view.media.PlayView;

final class SheetViewHolder {
    final SheetAdapter adapter;
    ImageView coverView;
    PlayView playButton;
    TextView nameView;
    TextView remarkView;
    TextView songCountView;
    TextView playTimesView;
    ImageButton moreButton;

    /**
     * The view must come from the sheet list item layout; any id the layout lacks leaves its field
     * null.
     */
    public SheetViewHolder(SheetAdapter adapter, View view) {
        this.adapter = adapter;
        coverView = (ImageView) view.findViewById(R.id.sheets_item_image);
        playButton = (PlayView) view.findViewById(R.id.sheets_item_play);
        nameView = (TextView) view.findViewById(R.id.sheets_item_name);
        remarkView = (TextView) view.findViewById(R.id.sheets_item_remark);
        songCountView = (TextView) view.findViewById(R.id.sheets_item_song_count);
        playTimesView = (TextView) view.findViewById(R.id.sheets_item_play_times);
        moreButton = (ImageButton) view.findViewById(R.id.sheets_item_more);
    }
}
