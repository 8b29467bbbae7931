/*
 * Keeps navigation inside the WebView with WebActivity.headers attached, and calls dismissProgress
 * once a page finishes loading.
 */
package com.eldatia.gamesdk.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
	final WebActivity webActivity;

	WebPageClient(WebActivity activity) {
		this.webActivity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells the WebView not to load the url itself, so the only load is this
		// one, which carries the headers.
		view.loadUrl(url, webActivity.headers);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		webActivity.dismissProgress();
	}
}
