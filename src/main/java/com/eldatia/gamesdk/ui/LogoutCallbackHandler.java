/*
 * Logout listener that, on a successful logout, passes its stored context, init model and login
 * listener to the manager's initlogoin. On failure it reports a logout-failure status to that
 * login listener with empty strings. Any other status is only logged.
 */
package com.eldatia.gamesdk.ui;

import android.content.Context;
import android.util.Log;

import com.eldatia.gamesdk.data.model.InitModel;
import com.eldatia.gamesdk.ui.listener.LoginCallbackListener;
import com.eldatia.gamesdk.ui.listener.LogoutCallbackListener;

class LogoutCallbackHandler implements LogoutCallbackListener {

	final EldatiaManager manager;

	private final Context context;
	
	private final InitModel model;

	private final LoginCallbackListener listener;

	LogoutCallbackHandler(EldatiaManager manager, Context context,
			InitModel model, LoginCallbackListener listener) {
		this.manager = manager;
		this.context = context;
		this.model = model;
		this.listener = listener;
	}

	@Override
	public void callback(int status) {
		Log.d("test", "注销！ " + status);
		switch (status) {
		case EldatiaManager.STATUS_LOGOUT_SUCCESS:// 注销成功
			manager.initlogoin(context, model, listener);// 注销后自动初始化
			break;
		case EldatiaManager.STATUS_LOGOUT_FAIL:// 注销失败
			listener.callback(EldatiaManager.STATUS_LOGOUT_FAIL, "", "", "");
			break;
		}
	}
	
}
