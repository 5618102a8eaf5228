/*
 * Fills the header views of the sheet detail screen; initViews must run before the other methods,
 * which all use the views it looks up. initData picks the title from the sheet id, using fixed
 * strings for the all, recent and favourite lists and the sheet's own name and remark otherwise.
 * It also keeps the id and repository for the play-all button. The song count and colours are
 * passed in from outside.
 */
package com.dorsania.kudmuisc.detail.sheet;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import com.dorsania.kudmuisc.R;

import unnamed.Sheet;
import unnamed.SheetManager;
import unnamed.SheetRepository;
import unnamed.ToastUtil;

/**
 * The header of the sheet detail: name, remark, song count and a play-all button.
 */
final class SheetAdapter implements View.OnClickListener {

	final SheetDetailActivity activity;
	private TextView nameView, remarkView, countView;
	private FloatingActionButton playAllButton;
	private int sheetId;
	private SheetRepository repository;

	SheetAdapter(SheetDetailActivity activity, boolean dark) {
		this.activity = activity;
	}

	void initViews() {
		nameView = activity.findViewById(R.id.sheet_detail_name);
		remarkView = activity.findViewById(R.id.sheet_detail_remark);
		countView = activity.findViewById(R.id.sheet_detail_count);
		playAllButton = activity.findViewById(R.id.sheet_detail_play_all);
		playAllButton.setOnClickListener(this);
	}

	void initData(int id, Sheet sheet, SheetRepository repository, SheetManager manager) {
		sheetId = id;
		this.repository = repository;
		// The built-in lists get no remark, and a null sheet with any other id leaves name and
		// remark as they were.
		if (id == SheetRepository.ALL) {
			nameView.setText(R.string.detail_name_all);
		} else if (id == SheetRepository.RECENT) {
			nameView.setText(R.string.detail_name_recent);
		} else if (id == SheetRepository.FAVORITE) {
			nameView.setText(R.string.detail_name_favorite);
		} else if (sheet != null) {
			nameView.setText(sheet.name);
			remarkView.setText(sheet.remark);
		}
		// the app bar is dark in either theme
		nameView.setTextColor(Color.WHITE);
	}

	// Set by the song list each time it loads.
	void showCount(int count) {
		countView.setText(activity.getString(R.string.detail_song_count, count));
	}

	/**
	 * Reads back whatever initData put in the name view.
	 */
	String getTitle() {
		return nameView.getText().toString();
	}

	// {icon, ripple, background}
	void setButtonColors(int[] colors) {
		playAllButton.getDrawable().setTint(colors[0]);
		playAllButton.setRippleColor(colors[1]);
		playAllButton.setBackgroundTintList(ColorStateList.valueOf(colors[2]));
	}

	// {remark, song count}
	void setTextColors(int[] colors) {
		remarkView.setTextColor(colors[0]);
		countView.setTextColor(colors[1]);
	}

	// Play all: the list's songs from the first.
	@Override
	public void onClick(View view) {
		// Checks the stored records of the sheet, not the rows currently shown.
		if (repository.getSheetSongs(sheetId).isEmpty()) {
			ToastUtil.show(activity.getString(R.string.error_empty_sheet), activity);
		} else {
			// Position 0 is the first row; if an ad sits there, playback still starts at the first
			// song, because the controller's index then stays 0.
			activity.songController.onPositionSelected(0);
		}
	}

}
