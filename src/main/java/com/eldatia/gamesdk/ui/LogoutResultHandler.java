/*
 * Receives the logout result on a handler and relays it to the manager's logout listener. A
 * msg.what above zero counts as success; zero or below counts as failure, e.g. 1 clears the shared
 * models and reports success, while 0 reports failure.
 */
package com.eldatia.gamesdk.ui;

import android.os.Handler;
import android.os.Message;

import com.eldatia.gamesdk.data.SdkGlobals;
import com.eldatia.gamesdk.utils.Logger;

/**
 * 注销后的回调
 */
class LogoutResultHandler extends Handler {
	
	final EldatiaManager manager;

	LogoutResultHandler(EldatiaManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Logger.verbose("logoutAll", "logoutAll：注销回调了  " + msg.what);
		// With no logout listener set, nothing is reported and the shared init and user models are
		// left in place; only the logout flag below is still reset.
		if (manager.mLogoutCallbackListener != null) {
			if (msg.what > 0) {
				SdkGlobals.initModel = null;
				SdkGlobals.userModel = null;
				manager.mLogoutCallbackListener.callback(EldatiaManager.STATUS_LOGOUT_SUCCESS); // 注销成功
			} else {
				manager.mLogoutCallbackListener.callback(EldatiaManager.STATUS_LOGOUT_FAIL); // 注销失败
			}
		}
		// 注销结束
		manager.mLogoutFlag = false;
	}
	
}
