/*
 * Welcome-screen register callback. Register success and login success both show a toast, open the
 * home screen and close the welcome activity, while init and register failures only show a toast.
 */
package com.eldatia.gamesdk.ui;

import android.widget.Toast;

import com.eldatia.gamesdk.ui.listener.RegisterCallbackListener;
import com.eldatia.gamesdk.utils.Logger;

/**
 * 欢迎界面的注册回调
 */
class WelcomeRegisterListener implements RegisterCallbackListener {

	/** 欢迎界面的引用 */
	final WelcomeActivity activity;

	WelcomeRegisterListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Failure messages delivered here are dropped; feedback comes only from the status-based
	 * callback.
	 */
	@Override
	public void registerFail(String msg) {
		
	}
	
	@Override
	public void callback(int status, String sessionId, String userId) {
		Logger.verbose("register", "register 后回调 ： status = " + status);
		// Any other status is logged and otherwise ignored.
		switch (status) {
		case EldatiaManager.STATUS_INIT_FAIL:	// 初始化失败
			Toast.makeText(activity, "初始化失败", Toast.LENGTH_LONG).show();
			break;
		case EldatiaManager.STATUS_LOGIN_SUCCESS:	// 登录成功
			Toast.makeText(activity, "登录成功", Toast.LENGTH_LONG).show();
			HomeActivity.start(activity);
			activity.finish();
			break;
		case EldatiaManager.STATUS_REGISTER_SUCCESS:	// 注册成功
			Toast.makeText(activity, "注册成功", Toast.LENGTH_LONG).show();
			HomeActivity.start(activity);
			activity.finish();
			break;
		case EldatiaManager.STATUS_REGISTER_FAIL:	// 注册失败
			Toast.makeText(activity, "注册失败", Toast.LENGTH_LONG).show();
			break;
		}
	}

}
