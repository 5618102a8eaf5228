/*
 * Owns the sheet detail's row list and the adapter over it, and carries out what the rows ask for.
 * initViews has to run before initData, since loading fills the adapter and the header count,
 * which needs the activity's sheetAdapter views. Song rows are rebuilt from the repository's
 * records for the sheet, each matched to the media library by path. Ad rows are placed in the same
 * list through AdPlacer and kept across reloads by updateSongs. Play, option and selection actions
 * hand songs to PlayControl or SheetOperator as Song objects built from each row's data path.
 */
package com.dorsania.kudmuisc.detail.sheet;

import android.os.RemoteException;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.dorsania.kudmuisc.R;
import com.dorsania.music.aidl.PlayControl;
import com.dorsania.music.aidl.Song;
import com.google.android.ads.nativetemplates.util.NativeAdUtil;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DataManager;
import unnamed.OptionItem;
import unnamed.OptionsList;
import unnamed.OptionsPopup;
import unnamed.SheetManager;
import unnamed.SheetOperator;
import unnamed.SheetRepository;
import unnamed.SongInfo;
import unnamed.SongRecord;

/**
 * The song list of the sheet detail: plays a tapped song, a song's options, multi-select and the
 * native ad rows.
 */
final class SongListController implements PositionCallback, ItemCallback, ActionCallback {

	final SheetDetailActivity activity;
	/**
	 * The same list object the adapter shows; the field is final, so it is only cleared and
	 * refilled in place.
	 */
	private final List<SheetItem> items = new ArrayList<>();
	private SongAdapter adapter;
	private LinearLayoutManager layoutManager;
	private OptionsPopup popup;
	private int[] colors;
	private int sheetId;
	private PlayControl player;
	private SheetRepository repository;
	private SheetManager sheetManager;
	private SheetOperator operator;
	//the song whose options are shown
	private SheetItem optionsItem;

	SongListController(SheetDetailActivity activity) {
		this.activity = activity;
	}

	void initViews() {
		adapter = new SongAdapter(activity, items);
		adapter.positionCallback = this;
		adapter.itemCallback = this;
		adapter.modeCallback = this;
		layoutManager = new LinearLayoutManager(activity);
		activity.songsList.setLayoutManager(layoutManager);
		activity.songsList.setAdapter(adapter);
		popup = new OptionsPopup(activity);
	}

	void initData(int id, PlayControl player, SheetRepository repository, SheetManager manager) {
		sheetId = id;
		this.player = player;
		this.repository = repository;
		sheetManager = manager;
		operator = new SheetOperator(activity, player, repository);
		loadSongs();
	}

	// Songs missing from the media library are left out; checked marks a favourite.
	private void loadSongs() {
		// Clearing drops ad rows too, which is why updateSongs collects them first.
		items.clear();
		for (SongRecord record : repository.getSheetSongs(sheetId)) {
			SongInfo info = DataManager.getInstance().findByPath(activity, record.path);
			if (info != null) {
				items.add(new SheetItem(info, repository.isFavorite(record.path)));
			}
		}
		// The count is of matched songs only: five records with one missing from the library show
		// 4.
		activity.sheetAdapter.showCount(items.size());
		adapter.notifyDataSetChanged();
	}

	// Reloads the songs and places the ads shown so far again.
	void updateSongs() {
		List<SheetItem> ads = new ArrayList<>();
		for (SheetItem item : items) {
			if (item.isNativeAd) {
				ads.add(item);
			}
		}
		loadSongs();
		// The ads collected before the reload go back in their old order.
		for (SheetItem ad : ads) {
			AdPlacer.insertAd(items, ad);
		}
	}

	void insertAd(UnifiedNativeAd ad) {
		// The row wraps the ad; its place in items is left to AdPlacer.
		AdPlacer.insertAd(items, new SheetItem(ad));
		adapter.notifyDataSetChanged();
	}

	// Every ad row goes (arrangeAds misses one appended before its slot); the songs come back.
	void removeNativeAd(UnifiedNativeAd ad) {
		AdPlacer.arrangeAds(items);
		NativeAdUtil.closeNativeAd(ad);
		loadSongs();
	}

	void locateSong(Song song, boolean start) {
		for (int i = 0; i < items.size(); i++) {
			SheetItem item = items.get(i);
			// Matched by file path, and the first match wins, so a path listed twice scrolls to
			// its first row; no match leaves the list where it is.
			if (!item.isNativeAd && item.song.getData().equals(song.path)) {
				if (start) {
					// After the first layout, which would drop a pending position.
					final int position = i;
					activity.songsList.post(() -> layoutManager.scrollToPositionWithOffset(position, 0));
				} else {
					activity.songsList.smoothScrollToPosition(i);
				}
				return;
			}
		}
	}

	// Plays the list's songs from the tapped one.
	@Override
	public void onPositionSelected(int position) {
		List<Song> songs = new ArrayList<>();
		int index = 0;
		for (int i = 0; i < items.size(); i++) {
			if (!items.get(i).isNativeAd) {
				// The index counts only song rows: for rows song, ad, song, a tap on position 2
				// gives index 1.
				if (i == position) {
					index = songs.size();
				}
				songs.add(new Song(items.get(i).song.getData()));
			}
		}
		try {
			// On RemoteException the stack trace is printed, and the sheet manager is still
			// refreshed.
			player.playList(songs, index, sheetId);
			player.start();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// sheetManager is null when initData was given none.
		if (sheetManager != null) {
			sheetManager.refresh();
		}
	}

	// The more button: the song's options.
	@Override
	public void onItemSelected(SheetItem item) {
		// Kept so runOption, called later from the popup, acts on this song.
		optionsItem = item;
		OptionsList options = new OptionsList(activity);
		options.setTextColor(colors[5]);
		options.setIconColor(colors[2]);
		// The ids 0, 1 and 2 tie each entry to its branch in runOption, and the favourite label
		// follows the row's current state.
		addOption(options, item.favorite ? R.string.detail_option_unfavorite : R.string.detail_option_favorite, android.R.drawable.btn_star, 0);
		addOption(options, R.string.detail_multi_add_to_sheet, android.R.drawable.ic_menu_add, 1);
		addOption(options, R.string.detail_multi_delete, android.R.drawable.ic_menu_delete, 2);
		popup.setOptions(options);
		popup.setTitle(item.song.getTitle());
		popup.show();
	}

	private void addOption(OptionsList options, int title, int icon, final int id) {
		OptionItem option = new OptionItem(activity.getString(title), id);
		option.iconRes = icon;
		option.action = () -> runOption(id);
		options.addItem(option);
	}

	private void runOption(int id) {
		popup.dismiss();
		List<Song> songs = Collections.singletonList(new Song(optionsItem.song.getData()));
		ActionResultListener callback = new ActionResultListener(activity);
		if (id == 2) {
			operator.deleteSongs(callback, sheetId, songs);
		} else if (id == 1) {
			operator.addToSheet(songs, callback);
		} else if (optionsItem.favorite) {
			operator.unfavorite(songs, callback);
		} else {
			operator.addToFavorite(songs, callback);
		}
	}

	// Multi-select started or ended: the menu follows.
	@Override
	public void onAction() {
		activity.updateMenuVisibility(adapter.multiMode);
	}

	/**
	 * Returns false when it only left multi-select.
	 */
	boolean onBackPressed() {
		// The back press is consumed here only when it leaves multi-select, which also clears the
		// selection.
		if (adapter.multiMode) {
			adapter.setMultiMode(false);
			return false;
		}
		return true;
	}

	boolean isSelectionEmpty() {
		return adapter.selected.isEmpty();
	}

	// In list order.
	List<SheetItem> getSelectedItems() {
		List<SheetItem> selected = new ArrayList<>();
		// Walking items rather than the set gives list order, since a HashSet keeps none.
		for (SheetItem item : items) {
			if (adapter.selected.contains(item)) {
				selected.add(item);
			}
		}
		return selected;
	}

	List<Song> getSelectedSongs() {
		List<Song> songs = new ArrayList<>();
		for (SheetItem item : getSelectedItems()) {
			songs.add(new Song(item.song.getData()));
		}
		return songs;
	}

	boolean isFavoriteSheet() {
		return sheetId == SheetRepository.FAVORITE;
	}

	// The activity scrolls the list; the header opens.
	void onScrollToTop() {
		((AppBarLayout) activity.findViewById(R.id.sheet_detail_app_bar)).setExpanded(true);
	}

	// Indexes per ColorUtil.getThemeColors.
	void themeChange(int[] themeColors) {
		colors = themeColors;
		// Indexes used: 2 accent, 4 popup background, 5 names and titles, 6 other text, 7
		// dividers; the whole array is also kept for the option colours.
		adapter.nameColor = themeColors[5];
		adapter.textColor = themeColors[6];
		adapter.accentColor = themeColors[2];
		adapter.notifyDataSetChanged();
		popup.setBackgroundColor(themeColors[4]);
		popup.setAccentColor(themeColors[2]);
		popup.setDividerColor(themeColors[7]);
		popup.setTitleColor(themeColors[5]);
	}

	void release() {
		// No popup when onCreate stopped before initViews (a missing sheet).
		if (popup != null) {
			popup.dismiss();
		}
		for (SheetItem item : items) {
			// Each ad row's ad is closed here; song rows need no release.
			if (item.isNativeAd) {
				NativeAdUtil.closeNativeAd(item.nativeAd);
			}
		}
	}

}
