package com.eldatia.gamesdk.ui;

class WebRegisterFailRunnable implements Runnable {
	
	final WebActivity webActivity;
	private final String url;

	WebRegisterFailRunnable(WebActivity activity, String url) {
		this.webActivity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		WebActivity.registerCallbackListener.registerFail(url);
		webActivity.finish();
	}
}
