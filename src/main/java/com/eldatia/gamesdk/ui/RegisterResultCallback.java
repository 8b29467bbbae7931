/*
 * Turns registration results from EldatiaManager into toasts on the register screen. Either
 * success code opens HomeActivity and finishes the activity, while failure codes only show a toast
 * and leave the user on the form.
 */
package com.eldatia.gamesdk.ui;

import android.widget.Toast;

import com.eldatia.gamesdk.ui.listener.RegisterCallbackListener;

class RegisterResultCallback implements RegisterCallbackListener {
	final RegisterActivity registerActivity;
	
	RegisterResultCallback(RegisterActivity activity) {
		registerActivity = activity;
	}
	
	@Override
	public void callback(int code, String sessionId, String userId) {		
		switch(code) {
		case EldatiaManager.STATUS_REGISTER_SUCCESS:
			Toast.makeText(registerActivity, "注册成功", Toast.LENGTH_LONG).show();	
			HomeActivity.start(registerActivity);
			registerActivity.finish();
			break;	
		// A login success can also arrive here and is handled like a registration success,
		// differing only in the toast text.
		case EldatiaManager.STATUS_LOGIN_SUCCESS:
			Toast.makeText(registerActivity, "登录成功", Toast.LENGTH_LONG).show();	
			HomeActivity.start(registerActivity);
			registerActivity.finish();
			break;		
		case EldatiaManager.STATUS_REGISTER_FAIL:
			Toast.makeText(registerActivity, "注册失败", Toast.LENGTH_LONG).show();	
			break;	
		case EldatiaManager.STATUS_INIT_FAIL:
			Toast.makeText(registerActivity, "初始化失败", Toast.LENGTH_LONG).show();
			break;		
		}
	}

	/**
	 * Shows the server's failure message as a long toast and does not finish the activity.
	 */
	@Override
	public void registerFail(String message) {
		Toast.makeText(registerActivity, message, Toast.LENGTH_LONG).show();
	}
	
}
