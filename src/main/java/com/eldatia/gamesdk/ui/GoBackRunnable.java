/*
 * Steps the WebActivity's page back one history entry, finishing the activity once no earlier page
 * remains.
 */
package com.eldatia.gamesdk.ui;

class GoBackRunnable implements Runnable {
	final WebActivity webActivity;

	GoBackRunnable(WebActivity activity) {
		this.webActivity = activity;
	}

	@Override
	public void run() {
		if (webActivity.webView.canGoBack()) {
			webActivity.webView.goBack();
		} else {
			webActivity.finish();
		}
	}
}
