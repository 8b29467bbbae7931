/*
 * Hides the WebActivity's root layout with a transparent background and GONE visibility;
 * ShowLoadingRunnable sets it VISIBLE again.
 */
package com.eldatia.gamesdk.ui;

import android.view.View;

/**
 * 静默登录时隐藏 SDK 窗口，登录失败时由 LoginFailRunnable 重新显示
 */
class RestoreWindowRunnable implements Runnable {
	final WebActivity webActivity;

	RestoreWindowRunnable(WebActivity activity) {
		this.webActivity = activity;
	}

	@Override
	public void run() {
		webActivity.rootLayout.setBackgroundResource(android.R.color.transparent);
		webActivity.rootLayout.setVisibility(View.GONE);
	}
}
