/*
 * Turns login result codes from EldatiaManager into actions on the login screen. On success it
 * saves the entered credentials to preferences, opens HomeActivity and finishes the screen. On
 * failure it shows a toast chosen by the explain code.
 */
package com.eldatia.gamesdk.ui;

import android.widget.Toast;

import com.eldatia.gamesdk.ui.listener.LoginCallbackListener;

class LoginResultCallback implements LoginCallbackListener {
	final LoginActivity loginActivity;

	LoginResultCallback(LoginActivity activity) {
		this.loginActivity = activity;
	}

	@Override
	public void callback(int code, String sessionId, String userId, String loginExplain) {
		switch(code) {
		case EldatiaManager.STATUS_LOGIN_SUCCESS:
			Toast.makeText(loginActivity, "登录成功", Toast.LENGTH_LONG).show();	
			loginActivity.prefsEditor.putString(loginActivity.userNameKey, loginActivity.userNameEdit.getText().toString());
			// The password is kept only when the remember box is checked. Otherwise an empty
			// string overwrites any earlier saved one, and the same checkbox sets the quick-login
			// flag.
			loginActivity.prefsEditor.putString(loginActivity.passwordKey, loginActivity.rememberCheck.isChecked() ? loginActivity.passwordEdit.getText().toString() : "");
			loginActivity.prefsEditor.putBoolean(loginActivity.quickLoginKey, loginActivity.rememberCheck.isChecked());
			// commit writes the edits synchronously, so the saved name is stored before
			// HomeActivity starts and this activity finishes.
			loginActivity.prefsEditor.commit();
			HomeActivity.start(loginActivity);
			loginActivity.finish();
			break;
		case EldatiaManager.STATUS_INIT_FAIL:
			Toast.makeText(loginActivity, "初始化失败", Toast.LENGTH_LONG).show();
			break;
		case EldatiaManager.STATUS_LOGIN_FAIL:
			// loginExplain must be non-null here, and any value other than 1 to 4 shows no toast
			// at all.
			if (loginExplain.equalsIgnoreCase("1")) {
				Toast.makeText(loginActivity, "帐号被禁用", Toast.LENGTH_LONG).show();
			} else if (loginExplain.equalsIgnoreCase("2")) {
				Toast.makeText(loginActivity, "密码出错", Toast.LENGTH_LONG).show();
			} else if (loginExplain.equalsIgnoreCase("3")) {
				Toast.makeText(loginActivity, "帐号出错", Toast.LENGTH_LONG).show();
			} else if (loginExplain.equalsIgnoreCase("4")) {
				Toast.makeText(loginActivity, "登录异常", Toast.LENGTH_LONG).show();
			}
			break;		
		}
	}
}
