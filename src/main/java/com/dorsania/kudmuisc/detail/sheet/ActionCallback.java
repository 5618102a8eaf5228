/*
 * Single no-argument callback interface for signalling that an action happened.
 */
package com.dorsania.kudmuisc.detail.sheet;

public interface ActionCallback {

	void onAction();

}
