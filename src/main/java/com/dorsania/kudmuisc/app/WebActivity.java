/*
 * Loads the URL given as the intent's data into a WebView under the common toolbar. The page
 * client and chrome client are created with this activity, and the toolbar and loading view are
 * kept in package-visible fields.
 */
package com.dorsania.kudmuisc.app;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import com.dorsania.kudmuisc.R;

/** In-app browser: shows the page of the intent's data URL, with a loading view meanwhile. */
public class WebActivity extends RootActivity {
    Toolbar toolbar;
    View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        toolbar = (Toolbar) findViewById(R.id.web_toolbar);
        setUpToolbar(toolbar);
        loadingView = findViewById(R.id.web_loading);
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebChromeTitleClient(this));
        // Requires the starting intent to carry a data URI, since its string form is what gets
        // loaded.
        webView.loadUrl(getIntent().getData().toString());
    }
}
