/*
 * Turns a custom-login result message into exactly one call on the caller's login listener. The
 * message object is read as a user model, and its login status picks success or failure. A missing
 * model is reported as a login error with empty session, user and explanation strings.
 */
package com.eldatia.gamesdk.ui;

import android.os.Handler;
import android.os.Message;

import com.eldatia.gamesdk.data.model.UserModel;
import com.eldatia.gamesdk.ui.listener.LoginCallbackListener;
import com.eldatia.gamesdk.utils.Logger;

/**
 * 自定义登录结果处理，根据登录状态回调登录监听器
 */
class DefineLoginHandler extends Handler {
	
	final EldatiaManager manager;

	/**
	 * 登录回调监听器，不能为<code>null</code>
	 */
	private final LoginCallbackListener listener;

	/**
	 * @param listener
	 *            登录回调监听器，不能为<code>null</code>
	 */
	DefineLoginHandler(EldatiaManager manager, LoginCallbackListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be a UserModel or null; any other type makes this cast throw
		// ClassCastException.
		UserModel dUserModel = (UserModel) msg.obj; // 强制转换为登录成功后用户model

		// 如果不是 null
		if (dUserModel != null) {
			Logger.verbose("define_login", "自定义登录成功后回调，不为空");
			Logger.verbose("define_login", "自定义登录成功后回调，状态:" + dUserModel.mLoginStatus);
		} else {
			Logger.verbose("define_login", "自定义登录成功后回调，但为空");
		}
		// 如果数据非空则按登录状态回调，如果为空则回调空值
		if (dUserModel != null) {
			// Only the exact success code counts as success. Every other status, known or not, is
			// reported as a login failure that carries the same session, user and explanation
			// fields.
			if (dUserModel.mLoginStatus == WebActivity.STATU_LOGIN_SUCCESS) {// 登录成功
				listener.callback(EldatiaManager.STATUS_LOGIN_SUCCESS, dUserModel.mSessionId,
						dUserModel.mUserId, dUserModel.mLoginExplain);
			} else {// 登录失败
				listener.callback(EldatiaManager.STATUS_LOGIN_FAIL, dUserModel.mSessionId, dUserModel.mUserId,
						dUserModel.mLoginExplain);
			}
		} else {// 服务器无响应
			listener.callback(EldatiaManager.STATUS_LOGIN_ERROR, // 服务器无响应
					"", "", "");
		}
	}
}
