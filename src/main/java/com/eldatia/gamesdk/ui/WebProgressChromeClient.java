/*
 * Tracks WebView load progress for WebActivity. For TYPE_YOULE it updates a progress bar, and for
 * every type it dismisses the progress indicator once a per-type threshold is reached.
 */
package com.eldatia.gamesdk.ui;

import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressChromeClient extends WebChromeClient {
	final WebActivity webActivity;
	
	WebProgressChromeClient(WebActivity activity) {
		 this.webActivity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (webActivity.type == WebActivity.TYPE_YOULE) {
			Log.d("test", "" + newProgress + "========");
			if (webActivity.progressBar == null) {
				webActivity.setProgress();
			}
			webActivity.progressBar.setProgress(newProgress);
			if (newProgress > 80) {
				webActivity.progressBar.setVisibility(View.GONE);
			} else {
				webActivity.progressBar.setVisibility(View.VISIBLE);
			}
			
		}
		webActivity.enabled = false;
		// Login pages wait until 60 before dismissing, while every other type dismisses at 30. For
		// example, a login page at 45 keeps the indicator up.
		if (webActivity.type == WebActivity.TYPE_LOGIN) {
			if (newProgress >= 60) {
				webActivity.dismissProgress();
			}
		} else {
			if (newProgress >= 30) {
				webActivity.dismissProgress();
			}
		}

	}
}
