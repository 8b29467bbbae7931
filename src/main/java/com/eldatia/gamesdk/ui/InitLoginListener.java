/*
 * Chains SDK initialisation into login. Once initialisation reports success, the manager's login
 * runs with the same context and caller listener. A failure is passed on to that login listener as
 * an init-failure status with empty session, user and explanation strings.
 */
package com.eldatia.gamesdk.ui;

import android.content.Context;
import android.util.Log;

import com.eldatia.gamesdk.ui.listener.InitCallbackListener;
import com.eldatia.gamesdk.ui.listener.LoginCallbackListener;

/**
 * 初始化并登陆
 */
class InitLoginListener implements InitCallbackListener {

	final EldatiaManager manager;
	
	/**
	 * 上下文
	 */
	private final Context context;
	
	/**
	 * 由调用者提供的登录回调监听{@link LoginCallbackListener}，不能为<code>null</code>
	 */
	private final LoginCallbackListener listener;

	/**
	 * @param context 上下文
	 * @param listener 由调用者提供的登录回调监听器{@link LoginCallbackListener}，不能为<code>null</code>
	 */
	InitLoginListener(EldatiaManager manager, Context context,LoginCallbackListener listener) {
		this.manager = manager;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void callBack(int status) {
		// Statuses other than the two init codes are ignored, so the caller's listener is never
		// called for them.
		switch (status) {
		case EldatiaManager.STATUS_INIT_SUCCESS: // 初始化成功
			Log.d("test", "初始化成功");
			manager.login(context, listener);
			break;
		case EldatiaManager.STATUS_INIT_FAIL: // 初始化失败
			listener.callback(EldatiaManager.STATUS_INIT_FAIL, "", "", "");
			break;
		}
	}
	
}
