package com.dorsania.kudmuisc.detail.sheet;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.List;

/* Places native ad items at the fixed positions 2, 6 and 10
 * of a sheet item list and removes them again.
 */
@SuppressWarnings("unused")
public final class AdPlacer {

	private final static int TRY_ADD 		= 1;
	private final static int TRY_SET 		= 2;
	private final static int TRY_CONTINUE 	= 3;
	private final static int TRY_SKIP 		= 4;

	private final static int AD_MAX_POS_1	= 10;
	private final static int AD_MAX_POS_2	= 6;
	private final static int AD_MAX_POS_3	= 2;

	/**
	 * Slot 6 is tried only when slot 2 already holds an ad, and slot 10 only when slot 6 does.
	 */
	public static void insertAd(List<SheetItem> items, SheetItem item) {
		//general logic of ad arrangement
		if (trySlot(items, item, AD_MAX_POS_3)) {
			if (trySlot(items, item, AD_MAX_POS_2)) {
				trySlot(items, item, AD_MAX_POS_1);
			}
		}
	}

	/**
	 * Removal runs from the highest slot down so that removing one ad does not shift the index of
	 * a lower slot still to be checked.
	 */
	public static void arrangeAds(List<SheetItem> items) {
		if (null == items) {
			return;
		}
		//get the item count
		int itemCount = items.size();
		//if item count larger than 10, remove all slots
		if (itemCount > AD_MAX_POS_1) {
			removeAdAt(items, AD_MAX_POS_1);
			removeAdAt(items, AD_MAX_POS_2);
			removeAdAt(items, AD_MAX_POS_3);
		} else {
			//if item count between 7 and 10, remove 6 and 2 slots
			if (itemCount > AD_MAX_POS_2 && itemCount <= AD_MAX_POS_1) {
				removeAdAt(items, AD_MAX_POS_2);
				removeAdAt(items, AD_MAX_POS_3);
			} else {
				//if item count between 3 and 6, remove the 2 slot
				if (itemCount > AD_MAX_POS_3 && itemCount <= AD_MAX_POS_2) {
					removeAdAt(items, AD_MAX_POS_3);
				}
			}
		}
	}

	private static void removeAdAt(List<SheetItem> items, final int position) {
		if (hasAdAt(items, position)) {
			//remove ad slot at position
			SheetItem ad = items.get(position);
			// If destroy() throws, the ad item stays in the list.
			if (ad.nativeAd != null) {
				try {
					ad.nativeAd.destroy();
					// Removes the first element equal to ad, not strictly the one at position.
					items.remove(ad);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static boolean trySlot(List<SheetItem> items, final SheetItem ad, final int position) {
		boolean fillAgain = false;
		//try insert ad at position
		int status;
		int listSize = items.size();
		//not enough item size
		if (listSize <= position) {
			//at position - 1, append the ad
			if (listSize == position - 1) {
				status = TRY_ADD;
			} else {
				//else don't do anything
				status = TRY_SKIP;
			}
		} else {
			//already have a ad at position, try the next slot
			if (hasAdAt(items, position)) {
				status = TRY_CONTINUE;
			} else {
				//insert the ad at position, the items there move down
				status = TRY_SET;
			}
		}
		switch (status) {
			case TRY_ADD:
				items.add(ad);
				break;
			case TRY_SET:
				items.add(position, ad);
				break;
			case TRY_SKIP:
				break;
			case TRY_CONTINUE:
			default:
				fillAgain = true;
				break;
		}
		return fillAgain;
	}

	private static boolean hasAdAt(List<SheetItem> items, final int position) {
		SheetItem e = items.get(position);
		// Both the ad flag and a non-null ad are required to count as an ad.
		return e.isNativeAd && e.nativeAd != null;
	}

}
