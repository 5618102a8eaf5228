/*
 * Binds a list of sheet items, owned and refilled by the song list controller, to song rows and
 * native ad rows. Clicks route by mode: normally each song row gets its own listener, while in
 * multi-select the adapter handles the click and toggles the item in its selection set. A long
 * press turns the mode on and selects that row. Colours are fields set from outside, and every
 * change of selection or mode redraws the whole list.
 */
package com.dorsania.kudmuisc.detail.sheet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsania.kudmuisc.R;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Rows of the sheet detail: songs and native ads (view type 2). A long press starts multi-select,
 * in which a tap on a song toggles its selection.
 */
public final class SongAdapter extends RecyclerView.Adapter<SheetViewHolder> implements View.OnClickListener, View.OnLongClickListener {

	private final Context context;
	private final List<SheetItem> items;
	/**
	 * Holds the items themselves, so membership rests on SheetItem's equals and hashCode; it is
	 * cleared on every mode change.
	 */
	final Set<SheetItem> selected = new HashSet<>();
	PositionCallback positionCallback;
	ItemCallback itemCallback;
	//told when multi-select starts or ends
	ActionCallback modeCallback;
	boolean multiMode;
	int nameColor, textColor, accentColor;

	SongAdapter(Context context, List<SheetItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).isNativeAd ? 2 : 1;
	}

	@Override
	public SheetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		int layout = viewType == 2 ? R.layout.sheet_ad_item : R.layout.sheet_song_item;
		return new SheetViewHolder(this, LayoutInflater.from(context).inflate(layout, parent, false), viewType);
	}

	@Override
	public void onBindViewHolder(SheetViewHolder holder, int position) {
		SheetItem item = items.get(position);
		// Ad rows get only a headline and call to action; the item tag lets onClick tell the ad
		// apart from a song.
		if (item.isNativeAd) {
			holder.adTitle.setText(item.nativeAd.getHeadline());
			holder.adCallToAction.setText(item.nativeAd.getCallToAction());
			holder.adCallToAction.setTag(item);
			holder.adCallToAction.setOnClickListener(this);
			return;
		}
		// Whole seconds, so 151999 ms shows as 02:31.
		long seconds = item.song.getDuration() / 1000;
		for (View view : holder.itemViews) {
			if (view instanceof TextView) {
				((TextView) view).setTextColor(textColor);
			}
		}
		holder.songName.setTextColor(nameColor);
		holder.songName.setText(item.song.getTitle());
		holder.arts.setText(item.song.getArtist());
		holder.duration.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
		//the song's number in the sheet: ad rows before it are not counted
		int number = 0;
		// Counts song rows up to and including this one; for rows song, ad, song, the third row
		// gets number 2.
		for (int i = 0; i <= position; i++) {
			number += items.get(i).isNativeAd ? 0 : 1;
		}
		holder.number.setText(String.valueOf(number));
		holder.favoriteIcon.setColorFilter(accentColor);
		holder.favoriteIcon.setVisibility(item.favorite ? View.VISIBLE : View.GONE);
		holder.moreButton.setColorFilter(textColor);
		holder.moreButton.setOnClickListener(new SongMoreClickListener(this, holder, item, position));
		holder.checkBox.setVisibility(multiMode ? View.VISIBLE : View.GONE);
		holder.checkBox.setChecked(selected.contains(item));
		holder.checkBox.setTag(item);
		holder.checkBox.setOnClickListener(this);
		holder.rootView.setTag(item);
		// In multi-select, the adapter's own onClick toggles the selection; otherwise a new
		// listener per bind carries this holder, item and position.
		holder.rootView.setOnClickListener(multiMode ? this : new SongClickListener(this, holder, item, position));
		holder.rootView.setOnLongClickListener(this);
	}

	// The ad's call to action, or in multi-select a song row or its check box.
	@Override
	public void onClick(View view) {
		SheetItem item = (SheetItem) view.getTag();
		if (item.isNativeAd) {
			item.nativeAd.performClick(null);
		} else {
			// remove returns false when the item was not selected, so one call either drops or
			// adds it.
			if (!selected.remove(item)) {
				selected.add(item);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public boolean onLongClick(View view) {
		// When this turns the mode on, it clears the selection first, so the pressed item starts a
		// fresh one; if the mode was already on, earlier picks stay and this item is added.
		setMultiMode(true);
		selected.add((SheetItem) view.getTag());
		notifyDataSetChanged();
		return true;
	}

	// Entering or leaving multi-select clears the selection.
	void setMultiMode(boolean multi) {
		if (multiMode != multi) {
			multiMode = multi;
			selected.clear();
			notifyDataSetChanged();
			// modeCallback must be set before the mode first changes.
			modeCallback.onAction();
		}
	}

}
