/*
 * Runnable that passes a failure message to WebActivity's static registerCallbackListener, which
 * must already be set, and then finishes the activity.
 */
package com.eldatia.gamesdk.ui;

class WebRegisterFailRunnable implements Runnable {
	
	final WebActivity webActivity;
	private final String message;

	WebRegisterFailRunnable(WebActivity activity, String message) {
		this.webActivity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		WebActivity.registerCallbackListener.registerFail(message);
		webActivity.finish();
	}
}
