package com.dorsania.kudmuisc.detail.sheet;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import unnamed.SongInfo;

/**
 * One list row: either a song with its favourite flag, or a native ad.
 */
public final class SheetItem {

	//if the item is a ad view instance
	boolean isNativeAd;
	SongInfo song;
	boolean favorite;
	UnifiedNativeAd nativeAd;

	public SheetItem(SongInfo info, boolean favorite) {
		song = info;
		this.favorite = favorite;
	}

	/**
	 * Ad rows leave song null and favorite false; song rows leave isNativeAd false and nativeAd
	 * null.
	 */
	public SheetItem(UnifiedNativeAd ad) {
		isNativeAd = true;
		nativeAd = ad;
	}

}
