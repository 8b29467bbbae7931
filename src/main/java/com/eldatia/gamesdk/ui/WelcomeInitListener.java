/*
 * Welcome-screen init callback. On success it posts an InitSuccessRunnable to the activity's
 * handler, so the update check starts on that handler's thread. A failure is only logged, and
 * other statuses are ignored.
 */
package com.eldatia.gamesdk.ui;

import android.util.Log;

import com.eldatia.gamesdk.ui.listener.InitCallbackListener;

/**
 * 欢迎界面的初始化回调，初始化成功后开始检查更新
 */
class WelcomeInitListener implements InitCallbackListener {

	/** 欢迎界面引用 */
	final WelcomeActivity activity;

	WelcomeInitListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(int status) {
		Log.i("test2", status + "");
		switch (status) {
		case EldatiaManager.STATUS_INIT_SUCCESS: // 初始化成功
			Log.v("test2", "----sucess");
			activity.handler.post(new InitSuccessRunnable(this));
			break;
		case EldatiaManager.STATUS_INIT_FAIL: // 初始化失败
			Log.v("test2", "----fail");
			break;
		}
	}
	
}
