/*
 * Holds the child views of one sheet list row, looked up once at construction according to the
 * view type. Type 2 rows fill only the native ad fields and every other type fills only the song
 * fields, so the fields of the other kind stay null and binding code must choose by type.
 * itemViews groups the eight song views so they can be handled together; it stays null for ad
 * rows.
 */
package com.dorsania.kudmuisc.detail.sheet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.dorsania.kudmuisc.R;

/**
 * ViewHolder class for the sheet song list
 */
@SuppressWarnings("WeakerAccess")
public final class SheetViewHolder extends RecyclerView.ViewHolder {

	final SongAdapter adapter;

	ImageView favoriteIcon;
	//media view of the native ad
	private MediaView adMediaView;
	//ad call to action button
	Button adCallToAction;
	//normal song item attr
	TextView duration, number, songName, arts, adTitle;
	ImageView songImage, adIcon;
	//more button
	ImageButton moreButton;
	CheckBox checkBox;
	//views of a song item
	View[] itemViews = null;
	View rootView;

	public SheetViewHolder(SongAdapter adapter, View itemView, int viewType) {
		super(itemView);
		this.adapter = adapter;
		rootView = itemView;
		//view type 2 is a native ad item
		if (viewType == 2) {
			adMediaView = itemView.findViewById(R.id.ad_mediaview);
			adTitle = itemView.findViewById(R.id.ad_title);
			adIcon = itemView.findViewById(R.id.ad_icon);
			adCallToAction = itemView.findViewById(R.id.ad_callaction);
		} else {
			songName = itemView.findViewById(R.id.sheet_song_item_name);
			songImage = itemView.findViewById(R.id.sheet_song_item_image);
			favoriteIcon = itemView.findViewById(R.id.sheet_song_item_favorite);
			duration = itemView.findViewById(R.id.sheet_song_item_duration);
			number = itemView.findViewById(R.id.sheet_song_item_number);
			arts = itemView.findViewById(R.id.sheet_song_item_arts);
			moreButton = itemView.findViewById(R.id.sheet_song_item_more);
			checkBox = itemView.findViewById(R.id.sheet_song_item_check);
			itemViews = new View[]{songName, songImage, favoriteIcon, duration, number, arts, moreButton, checkBox};
		}
	}

}
