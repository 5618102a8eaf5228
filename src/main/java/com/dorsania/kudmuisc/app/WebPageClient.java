/*
 * Drives the web activity's loading state: a page start shows the in-progress title and the
 * loading view and hides the WebView, and a page finish swaps the two visibilities back.
 */
package com.dorsania.kudmuisc.app;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorsania.kudmuisc.R;

final class WebPageClient extends WebViewClient {

	final WebActivity activity;
	WebPageClient(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.toolbar.setTitle(activity.getString(R.string.in_progress));
		activity.loadingView.setVisibility(View.VISIBLE);
		view.setVisibility(View.INVISIBLE);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		// Returning true keeps the WebView from navigating by itself, so the link is loaded into
		// this same view only when SDK_INT is at least 21.
		if(Build.VERSION.SDK_INT >= 21){
			view.loadUrl(request.getUrl().toString());
		}
		return true;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		this.activity.loadingView.setVisibility(View.INVISIBLE);
		view.setVisibility(View.VISIBLE);
	}

}
