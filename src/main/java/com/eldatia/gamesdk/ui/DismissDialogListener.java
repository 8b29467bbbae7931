/*
 * Dialog button listener whose click only dismisses the dialog it belongs to, whichever button
 * index was pressed.
 */
package com.eldatia.gamesdk.ui;

import android.content.DialogInterface;

/**
 * 点击dialog的点击消失监听器
 * 
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
	/**
	 * 欢迎界面
	 */
	final WelcomeActivity activity;

	DismissDialogListener(WelcomeActivity welcomeActivity) {
		this.activity = welcomeActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
