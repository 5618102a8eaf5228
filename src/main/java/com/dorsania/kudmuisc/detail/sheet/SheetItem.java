package com.dorsania.kudmuisc.detail.sheet;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import unnamed.SongInfo;

/**
 * One list row: either a song with its checked flag, or a native ad.
 */
public final class SheetItem {

	//if the item is a ad view instance
	boolean isNativeAd;
	SongInfo song;
	boolean checked;
	UnifiedNativeAd nativeAd;

	public SheetItem(SongInfo info, boolean checked) {
		song = info;
		this.checked = checked;
	}

	/**
	 * Ad rows leave song null and checked false; song rows leave isNativeAd false and nativeAd
	 * null.
	 */
	public SheetItem(UnifiedNativeAd ad) {
		isNativeAd = true;
		nativeAd = ad;
	}

}
