/*
 * Shows a short toast on the welcome activity with the back-key callback status appended to its
 * label, e.g. status 1 after "返回键：".
 */
package com.eldatia.gamesdk.ui;

import android.widget.Toast;

import com.eldatia.gamesdk.ui.listener.LoginBackCallbackListener;

class BackKeyToastListener implements LoginBackCallbackListener {
	
	final WelcomeActivity activity;

	BackKeyToastListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(int status) {
		Toast.makeText(activity, "返回键：" + status, Toast.LENGTH_SHORT).show();
	}
	
}
