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

	@Override
	public void registerFail(String msg) {
		
	}
	
	@Override
	public void callback(int status, String sessionId, String userId) {
		Logger.verbose("register", "register 后回调 ： status = " + status);
		switch (status) {
		case 2:	// 初始化失败
			Toast.makeText(activity, "初始化失败", Toast.LENGTH_LONG).show();
			break;
		case 9:	// 登录成功
			Toast.makeText(activity, "登录成功", Toast.LENGTH_LONG).show();
			HomeActivity.start(activity);
			activity.finish();
			break;
		case 3:	// 注册成功
			Toast.makeText(activity, "注册成功", Toast.LENGTH_LONG).show();
			HomeActivity.start(activity);
			activity.finish();
			break;
		case 6:	// 注册失败
			Toast.makeText(activity, "注册失败", Toast.LENGTH_LONG).show();
			break;
		}
	}

}
