/*
 * Shows one song sheet with a collapsing app bar, a song list that supports multi-selection, a
 * scroll-to-top button and native ads. onCreate resolves the sheet id from the intent and builds a
 * SheetAdapter and a SongListController over that same id. It then attaches helper listeners that
 * read this activity's package-private fields directly. The options menu swaps between normal and
 * multi-select actions through updateMenuVisibility. Each action goes to a SheetOperator with an
 * ActionResultListener, which calls the controller's onBackPressed once an operation reports a
 * result. Native ads are requested only while the persisted ad-click flag is unset.
 */
package com.dorsania.kudmuisc.detail.sheet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.ads.nativetemplates.util.NativeAdUtil;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dorsania.kudmuisc.R;
import com.dorsania.music.aidl.PlayControl;
import com.dorsania.music.aidl.Song;
import com.dorsania.kudmuisc.app.RootActivity;
import com.dorsania.kudmuisc.main.MainActivity;
import com.dorsania.kudmuisc.view.CollapseStateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ActivityStack;
import unnamed.AnimUtil;
import unnamed.Analytics;
import unnamed.BroadcastHelper;
import unnamed.ColorUtil;
import unnamed.AdPreferences;
import unnamed.Sheet;
import unnamed.SheetManager;
import unnamed.SheetOperator;
import unnamed.SheetRepository;
import unnamed.Theme;
import unnamed.ToastUtil;
import unnamed.WindowUtil;

public class SheetDetailActivity extends RootActivity {

	//the id of the sheet
	private int sheetId;
	//the song to locate, passed with the intent
	private Song locationSong;
	//the current modifying sheet
	private Sheet currentSheet;

	/**
	 * Resting Y of the scroll-to-top button, written by CaptureTopYRunnable after layout; it is 0,
	 * the field default, until then.
	 */
	float topY;
	/**
	 * Both operators get the same arguments; this one serves only the modify action, and
	 * sheetActionHandler serves every other menu action.
	 */
	private SheetOperator modifyHandler;
	private SheetOperator sheetActionHandler;

	private SheetManager sheetManager;
	private BroadcastHelper broadcastHelper;
	private AppBarLayout appBarLayout;
	private CollapseStateListener offsetListener;
	private Menu optionsMenu;
	private Toolbar toolbar;
	/**
	 * Fields without private are read and written by the listener classes of this package, such as
	 * AppBarOffsetListener and AdEventListener.
	 */
	CollapsingToolbarLayout collapsingToolbar;
	SongListController songController;
	SheetAdapter sheetAdapter;
	RecyclerView songsList;
	FloatingActionButton scrollTopButton;
	private BroadcastReceiver updateReceiver;
	private PlayControl musicService;
	/**
	 * True while the button is slid in; it starts false, so the first collapse shows the button
	 * and an expand before that does nothing.
	 */
	boolean scrollTopShown = false;

	/**
	 * Created fresh in onCreate, so each screen instance allows one ad click and one
	 * leave-application before AdEventListener removes the ad.
	 */
	AtomicBoolean nativeAdClicked;
	AtomicBoolean nativeAdLeft;
	UnifiedNativeAd nativeAd;
	AdLoader adLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sheet_detail);
		WindowUtil.adjustStatusBar(this);

		boolean dark = themeStore.getTheme() == Theme.DARK;
		sheetAdapter = new SheetAdapter(this, dark);
		songController = new SongListController(this);
		sheetManager = SheetManager.getInstance();
		musicService = MainActivity.getPlayService();
		modifyHandler = new SheetOperator(this, musicService, dbController);
		sheetActionHandler = new SheetOperator(this, musicService, dbController);

		//receive sheet properties passed from intent
		broadcastHelper = BroadcastHelper.getInstance();
		Intent sheetIntent = getIntent();
		// Integer.MAX_VALUE is the default when the extra is absent; then neither branch runs,
		// sheetId keeps its default 0 and currentSheet stays null, and both are still passed on to
		// the adapter and controller.
		int sheet_id = sheetIntent.getIntExtra("sheet_detail_id", Integer.MAX_VALUE);
		//only when a sheet id was passed
		if (Integer.MAX_VALUE != sheet_id) {
			//negative ids have no sheet entity
			if (sheet_id < 0) {
				// Negative ids skip the database lookup and keep currentSheet null;
				// onCreateOptionsMenu removes the modify action for them, which is the only action
				// that passes currentSheet.
				sheetId = sheet_id;
				currentSheet = null;
			} else {
				//look up the sheet entity
				currentSheet = dbController.getSheet(sheet_id);
				//if the sheet has no correspond entity
				if (currentSheet == null) {
					ToastUtil.show(getString(R.string.error_load_sheet_fail), this);
					// finish() does not leave onCreate, so return skips the setup below.
					finish();
					return;
				} else {
					//the sheet id is legal.
					sheetId = sheet_id;
				}
			}
		}
		//location song passed with the intent
		locationSong = sheetIntent.getParcelableExtra("sheet_detail_location_at");
		toolbar = (Toolbar) findViewById(R.id.sheet_detail_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		//setup scroll to top button, its position is read after layout
		scrollTopButton = (FloatingActionButton) findViewById(R.id.sheet_detail_top);
		scrollTopButton.post(new CaptureTopYRunnable(this));

		songsList = (RecyclerView) findViewById(R.id.sheet_detail_songs_list);
		appBarLayout = (AppBarLayout) findViewById(R.id.sheet_detail_app_bar);
		collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.sheet_detail_toolbar_layout);

		offsetListener = new AppBarOffsetListener(this);
		appBarLayout.addOnOffsetChangedListener(offsetListener);

		sheetAdapter.initViews();
		songController.initViews();
		// Views are set up before data on both objects, and each gets the sheetId resolved above,
		// which is 0 when the intent carried none.
		sheetAdapter.initData(sheetId, currentSheet, dbController, sheetManager);
		songController.initData(sheetId, musicService, dbController, sheetManager);
		// start is true only on creation; onNewIntent passes false when a song arrives for a
		// screen that is already open.
		locatePassedSong(true);

		int[] themeColors = ColorUtil.getThemeColors(this, themeStore.getTheme());
		final int accent = themeColors[2];
		final int lightAccent = themeColors[8];
		final int lighterAccent = themeColors[9];
		int[] schemeColors = ColorUtil.getSchemeColors(this);

		collapsingToolbar.setStatusBarScrimColor(schemeColors[0]);
		collapsingToolbar.setContentScrimColor(schemeColors[1]);
		songController.themeChange(themeColors);

		// setButtonColors takes icon, ripple, background.
		sheetAdapter.setButtonColors(new int[]{lightAccent, lighterAccent, accent});
		scrollTopButton.setRippleColor(lighterAccent);
		scrollTopButton.setBackgroundTintList(ColorStateList.valueOf(accent));
		//setTint requires API 21
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			scrollTopButton.getDrawable().setTint(lightAccent);
		}
		sheetAdapter.setTextColors(new int[]{lightAccent, lighterAccent});

		updateReceiver = new ListUpdateReceiver(this);
		// Any broadcast with this action makes ListUpdateReceiver reload the songs; the receiver
		// is unregistered in onDestroy.
		BroadcastHelper.register(this, updateReceiver, "filter_sheet_detail_songs_update");

		nativeAdClicked = new AtomicBoolean(false);
		nativeAdLeft = new AtomicBoolean(false);

		Analytics.logEvent(this, "songList");
		Context context = getApplicationContext();
		// Once any native ad click has set the persisted flag, later screens request no ads at
		// all.
		if (!AdPreferences.isFlagSet(context, "nad_cli_key")) {
			NativeAdUtil.closeNativeAd(nativeAd);
			VideoOptions videoOptions = new VideoOptions.Builder().build();
			NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
			adLoader = new AdLoader.Builder(context, "YOUR_NATIVE_AD_UNIT_ID").forUnifiedNativeAd(new NativeAdLoadedListener(this)).withAdListener(new AdEventListener(this, context)).withNativeAdOptions(adOptions).build();
			// Requests up to five native ads in one load; the loads event below is logged when the
			// request is made, not when ads arrive.
			adLoader.loadAds(new AdRequest.Builder().build(), 5);
			Analytics.logEvent(context, "itemNavtieLoads");
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent replaces locationSong even when it carries no song; null then makes
		// locatePassedSong do nothing.
		locationSong = intent.getParcelableExtra("sheet_detail_location_at");
		locatePassedSong(false);
	}

	private void locatePassedSong(boolean start) {
		if (locationSong != null) {
			songController.locateSong(locationSong, start);
		}
	}

	@Override
	public void onBackPressed() {
		// The controller's onBackPressed returns true when the press may close the screen and
		// false when it consumed the press; without a controller the press closes directly.
		if (songController == null || songController.onBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// The controller is released before super.onDestroy; the receiver registered in onCreate
		// (none for a missing sheet) is dropped after it.
		if (songController != null) {
			songController.release();
		}
		super.onDestroy();
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
		}
	}

	@Override
	protected final void initTheme() {
		Theme myTheme = themeStore.getTheme();
		// Only DARK and WHITE select a style; any other theme leaves the current one in place.
		if (myTheme == Theme.DARK){
			setTheme(R.style.Theme_Sheet_Detail_DARK);

		} else if (myTheme == Theme.WHITE){
			setTheme(R.style.Theme_Sheet_Detail_WHITE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_sheet_detail, menu);
		// optionsMenu must be stored before updateMenuVisibility, which uses it without a null
		// check, so that method works only once the menu exists.
		optionsMenu = menu;
		//sheets with negative ids can't be modified or have songs removed
		if (sheetId < 0) {
			optionsMenu.removeItem(R.id.sheet_detail_action_modify);
			optionsMenu.removeItem(R.id.sheet_detail_multi_remove);
			// The favourite sheet also loses the collection action, on top of modify and multi
			// remove.
			if (sheetId == SheetRepository.FAVORITE) {
				optionsMenu.removeItem(R.id.sheet_detail_action_collection);
			}
		}
		// Every screen starts in normal mode, with the multi-select actions hidden.
		updateMenuVisibility(false);
		//set toolbar title&icon color depending on theme
		if (toolbar != null && collapsingToolbar != null
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The first palette entry tints the collapsed title, the up arrow and each menu icon
			// alike.
			int[] palette = ColorUtil.getToolbarColors(this);
			int color = palette[0];
			collapsingToolbar.setCollapsedTitleTextColor(color);
			Drawable back = toolbar.getNavigationIcon();
			if (back != null) {
				back.setTint(color);
			}
			//set menu icons color
			int count = optionsMenu.size();
			for (int i = 0; i < count; i ++) {
				MenuItem item = optionsMenu.getItem(i);
				if (item != null) {
					Drawable icon = item.getIcon();
					if (icon != null) {
						icon.setTint(color);
					}
				}
			}
		}
		return true;
	}

	/**
	 * true shows the four multi-select actions and hides collection, modify and search, and false
	 * does the reverse; items removed in onCreateOptionsMenu come back null from findItem and are
	 * skipped, so they stay gone in both modes.
	 */
	public final void updateMenuVisibility(boolean multi) {
		//get menu items
		MenuItem collectionItem = optionsMenu.findItem(R.id.sheet_detail_action_collection);
		MenuItem modifyItem = optionsMenu.findItem(R.id.sheet_detail_action_modify);
		MenuItem searchItem = optionsMenu.findItem(R.id.sheet_detail_search);

		MenuItem multiAddToFavorite = optionsMenu.findItem(R.id.sheet_detail_multi_add_favorite);
		MenuItem multiAddToSheet = optionsMenu.findItem(R.id.sheet_detail_multi_add_to_sheet);
		MenuItem multiRemoveItem = optionsMenu.findItem(R.id.sheet_detail_multi_remove);
		MenuItem multiDeleteSongs = optionsMenu.findItem(R.id.sheet_detail_multi_delete_songs);

		//set item visibility depending on multiMode
		if (collectionItem != null) {
			collectionItem.setVisible(!multi);
		}
		if (modifyItem != null) {
			modifyItem.setVisible(!multi);
		}
		if (searchItem != null) {
			searchItem.setVisible(!multi);
		}

		if (multiAddToFavorite != null) {
			multiAddToFavorite.setVisible(multi);
		}
		if (multiAddToSheet != null) {
			multiAddToSheet.setVisible(multi);
		}
		if (multiRemoveItem != null) {
			multiRemoveItem.setVisible(multi);
		}
		if (multiDeleteSongs != null) {
			multiDeleteSongs.setVisible(multi);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// One listener serves every action below; when an operation reports a result it calls the
		// controller's onBackPressed and ignores the result itself.
		ActionResultListener callback = new ActionResultListener(this);
		switch (itemId) {
			case android.R.id.home:
				// Home mirrors onBackPressed: the controller may consume the press, and otherwise
				// the screen is finished directly instead of through super.
				if (songController.onBackPressed()) {
					finish();
				}
				break;
			case R.id.sheet_detail_action_collection:
				// getChildCount counts row views currently attached to the RecyclerView, not
				// adapter items, so with no rows shown the toast appears instead of collecting.
				if (songsList.getChildCount() == 0) {
					ToastUtil.show(getString(R.string.error_empty_sheet), this);
				} else {
					sheetActionHandler.collectSheet(sheetId);
				}
				break;
			case R.id.sheet_detail_action_modify:
				modifyHandler.modifySheet(currentSheet);
				break;
			case R.id.sheet_detail_multi_add_favorite: {
				if (!songController.isSelectionEmpty()) {
					List<SheetItem> selected = songController.getSelectedItems();
					List<Song> songs = new ArrayList<>();
					int favoriteCount = 0;
					for (SheetItem e : selected) {
						// A fresh Song is built from each selected row's data for the operator.
						songs.add(new Song(e.song.getData()));
						// Counts selected items that are favourites. For example, 3 selected
						// with 2 favourites takes the mixed branch.
						if (e.favorite) {
							favoriteCount++;
						}
					}
					//depending on how many selected items are flagged, decide the behavior
					if (sheetId == SheetRepository.FAVORITE
							|| favoriteCount == selected.size()) {
						//unfavor
						sheetActionHandler.unfavorite(songs, callback);
					} else if (favoriteCount == 0) {
						//favor
						sheetActionHandler.addToFavorite(songs, callback);
					} else {
						//mixed
						sheetActionHandler.handleMixedFavorite(songs, callback);
					}
				} else {
					ToastUtil.show(getString(R.string.error_non_song_select), this);
				}
				break;
			}
			case R.id.sheet_detail_multi_add_to_sheet: {
				if (!songController.isSelectionEmpty()) {
					List<Song> songs = songController.getSelectedSongs();
					sheetActionHandler.addToSheet(songs, callback);
				} else {
					ToastUtil.show(getString(R.string.error_non_song_select), this);
				}
				break;
			}
			case R.id.sheet_detail_multi_delete_songs:
				if (!songController.isSelectionEmpty()) {
					List<Song> songs = songController.getSelectedSongs();
					sheetActionHandler.deleteSongs(callback, sheetId, songs);
				} else {
					ToastUtil.show(getString(R.string.error_non_song_select), this);
				}
				break;
			case R.id.sheet_detail_multi_remove:
				if (!songController.isSelectionEmpty()) {
					List<Song> songs = songController.getSelectedSongs();
					// The favourite sheet removes the songs without a sheet id; any other sheet
					// removes them from sheetId.
					if (!songController.isFavoriteSheet()) {
						sheetActionHandler.removeSongsFromSheet(callback, sheetId, songs);
					} else {
						sheetActionHandler.removeSongs(callback, songs);
					}
				} else {
					ToastUtil.show(getString(R.string.error_non_song_select), this);
				}
				break;
			case R.id.sheet_detail_search:
				if (songsList.getChildCount() == 0) {
					ToastUtil.show(getString(R.string.error_empty_sheet), this);
				} else {
					ActivityStack.openSearch(this, sheetId);
				}
				break;
			default:
				break;
		}
		// Every case, handled or not, falls through to the superclass, whose result is returned.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * called via view
	 * @param view scroll to top button
	 */
	@SuppressWarnings("unused")
	public void smoothScrollToTop(View view) {
		songController.onScrollToTop();
		songsList.smoothScrollToPosition(0);
	}

	//slide the scroll to top button out of or into the screen
	static void animateScrollTopButton(SheetDetailActivity activity, boolean hide) {
		// Acts only on a change, hiding a shown button or showing a hidden one; the flag flips
		// before the animation starts, so a repeat call during it does nothing.
		if ((hide && activity.scrollTopShown)
				|| (!hide && !activity.scrollTopShown)) {
			activity.scrollTopShown = !hide;
			float topY = activity.topY;
			float screenHeight = WindowUtil.getDisplayMetrics(activity).heightPixels;
			float from, to;
			// Hiding animates from topY to the screen height and showing reverses it; for example,
			// topY 1500 on a 1920-pixel-high display moves 1500 to 1920 to hide and 1920 to 1500
			// to show.
			if (hide) {
				from = topY;
				to = screenHeight;
			} else {
				from = screenHeight;
				to = topY;
			}
			AnimUtil.translateY(from, to, activity.getResources().getInteger(R.integer.anim_default_duration), activity.scrollTopButton, null);
		}
	}

}
