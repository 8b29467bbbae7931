/*
 * Turns every WebView download request into a new DownloadThread for the url; the user agent,
 * disposition, MIME type and length are ignored, and null is passed as the third argument.
 */
package com.eldatia.gamesdk.ui;

import android.webkit.DownloadListener;

import com.eldatia.gamesdk.utils.DownloadThread;

class DownloadStartListener implements DownloadListener {
	final WebActivity webActivity;

	DownloadStartListener(WebActivity activity) {
		this.webActivity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		new DownloadThread(webActivity, url, null).start();
	}
}
