/*
 * Positive-button listener for AlertDialogUtil that loads its stored URL into the WebView when
 * clicked; an empty URL does nothing.
 */
package com.eldatia.gamesdk.utils;

import android.content.DialogInterface;
import android.webkit.WebView;

class UrlPositiveClickListener implements DialogInterface.OnClickListener {
	private final String url;
	private final WebView webView;
	UrlPositiveClickListener(String url, WebView webView) {
		this.url = url;
		this.webView = webView;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!url.equals("")) {				
			webView.loadUrl(url);
		}
	}	
}
