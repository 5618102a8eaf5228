/*
 * Copies each page title the WebView reports into the web activity's toolbar, after the base class
 * has handled it.
 */
package com.dorsania.kudmuisc.app;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebChromeTitleClient extends WebChromeClient {

	final WebActivity activity;
	WebChromeTitleClient(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		activity.toolbar.setTitle(title);
	}
}
