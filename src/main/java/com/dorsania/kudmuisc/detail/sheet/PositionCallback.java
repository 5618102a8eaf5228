package com.dorsania.kudmuisc.detail.sheet;

/**
 * Callback for a selected position
 */
public interface PositionCallback {

	/**
	 * Receives the adapter position of the chosen row.
	 */
	void onPositionSelected(int position);

}
