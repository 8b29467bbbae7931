/*
 * Runnable for a failed login that gives the activity's root layout a black background, makes it
 * visible and then dismisses the activity's progress indicator.
 */
package com.eldatia.gamesdk.ui;

import android.view.View;

import com.eldatia.gamesdk.utils.Logger;

class LoginFailRunnable implements Runnable {
	
	final WebActivity webActivity;
	
	LoginFailRunnable(WebActivity activity) {
		this.webActivity = activity;
	}

	@Override
	public void run() {
		Logger.verbose("login", "login file：  登录失败回调.");
		webActivity.rootLayout.setBackgroundResource(android.R.color.black);
		webActivity.rootLayout.setVisibility(View.VISIBLE);
		webActivity.dismissProgress();
	}
}
