/*
 * Runnable that calls finish on its WebActivity each time it runs.
 */
package com.eldatia.gamesdk.ui;

class FinishRunnable implements Runnable {
	final WebActivity webActivity;

	FinishRunnable(WebActivity activity) {
		this.webActivity = activity;
	}

	@Override
	public void run() {
		webActivity.finish();
	}
}
