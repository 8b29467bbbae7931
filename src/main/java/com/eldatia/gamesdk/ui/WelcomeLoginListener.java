/*
 * Welcome-screen login callback that shows a toast for init failure, login success and login
 * failure. On success it also sets an area id, opens the home screen and then closes the welcome
 * activity.
 */
package com.eldatia.gamesdk.ui;

import android.util.Log;
import android.widget.Toast;

import com.eldatia.gamesdk.ui.listener.LoginCallbackListener;
import com.eldatia.gamesdk.utils.Logger;

/**
 * 欢迎界面的登录回调
 */
class WelcomeLoginListener implements LoginCallbackListener {

	/** 欢迎界面的引用 */
	final WelcomeActivity activity;

	WelcomeLoginListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(int status, String sessionId, String userId,
			String loginExplain) {
		Logger.verbose("login", "login 登录成功：status = " + status);
		Logger.debug("WelcomeActivity", userId);
		Logger.debug("WelcomeActivity", loginExplain);
		Logger.debug("WelcomeActivity", status + "");
		// Statuses not listed here, such as STATUS_LOGIN_ERROR from DefineLoginHandler, get only
		// the log lines above.
		switch (status) {
		case EldatiaManager.STATUS_INIT_FAIL:// 初始化失败
			Toast.makeText(activity, "初始化失败", Toast.LENGTH_LONG).show();
			break;
		case EldatiaManager.STATUS_LOGIN_SUCCESS:// 登录成功
			Log.v("test2", "----login sucess");
			/******** CPAreaId逻辑  **********/
			
			Logger.verbose("CPAreaIdThread", "CPAreaIdThread run:87654321");
			EldatiaManager.getIntance(activity).setCPAreaId("87654321");
			Toast.makeText(activity, "登录成功", Toast.LENGTH_LONG).show();
			HomeActivity.start(activity);
			// Finishing after starting home removes the welcome screen from the back stack, so
			// pressing back does not return to it.
			activity.finish();
			break;
		case EldatiaManager.STATUS_LOGIN_FAIL:// 登录失败
			Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show();
			break;
		}
	}

}
