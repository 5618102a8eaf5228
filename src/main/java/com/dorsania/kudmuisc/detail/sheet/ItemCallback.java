package com.dorsania.kudmuisc.detail.sheet;

/**
 * Callback for item selection
 */
public interface ItemCallback {

	/**
	 * Receives the row whose more button was pressed.
	 */
	void onItemSelected(SheetItem item);

}
