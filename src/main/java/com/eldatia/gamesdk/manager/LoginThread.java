/*
 * Logs a user in by name and device IMEI, parses the reply into a UserModel and hands it to the
 * caller's Handler. When parsing produced a user, it then stores phone info globally, repeats init
 * with 2 as the last argument and sets the CP area id. The Handler message goes out before these
 * follow-up calls, so the caller gets the login result without waiting for them. On a successful
 * login status, the session id is also kept in WebActivity.cookies and set as a cookie on three
 * service URLs.
 */
package com.eldatia.gamesdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldatia.gamesdk.data.SdkGlobals;
import com.eldatia.gamesdk.data.model.InitModel;
import com.eldatia.gamesdk.data.model.UserModel;
import com.eldatia.gamesdk.data.net.RemoteSession;
import com.eldatia.gamesdk.data.parser.UserModelParser;
import com.eldatia.gamesdk.ui.WebActivity;
import com.eldatia.gamesdk.utils.CookieSync;
import com.eldatia.gamesdk.utils.Logger;
import com.eldatia.gamesdk.utils.phoneinfo.PhoneInfoUtil;

/**
 * 自定义登录线程
 */
public class LoginThread extends Thread {
	
	private UserModel user;
	private String userName;
	private Context context;
	private int retryCount = 0;
	private static String tag = "LoginThread";
	private Handler handler = null;
	private InitModel initModel;
	private String imei;

	public LoginThread(Context context, String userName, InitModel initModel, Handler handler) {
		this.userName = userName;
		this.initModel = initModel;
		this.context = context;
		this.handler = handler;
	}
	
	/**
	 * Bounded retry like AreaIdThread's: retryCount counts attempts, so a call that keeps failing
	 * runs three times in total.
	 */
	private void retrySetAreaId(String sessionId, String cpAreaId) {
		retryCount++;
		try {
			String setAreadId_response = RemoteSession.setAreaId(sessionId,
					cpAreaId);
			Logger.debug(tag, "setAreadId_response:" + setAreadId_response);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(tag, "load exception");
			if(retryCount < 3)
				retrySetAreaId(sessionId, cpAreaId);
		} 
	}

	public void run() {
		Logger.verbose("define_login", "自定义线程 run");
		
		imei = new PhoneInfoUtil().getImei(context);

		String login_response = null;
		try {
			login_response = RemoteSession.login(userName, imei, initModel);
			Logger.debug(tag, "login:response:" + login_response );
			Logger.verbose("define_login", login_response);
			UserModelParser parser = new UserModelParser();
			user = parser.parseUser(login_response);
			Logger.debug(tag, "login response:" + login_response );
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		// 返回登录结果
		if (handler != null) {
			Message msg = new Message();
			// The object is null when login or parsing threw, so the Handler must accept a null
			// user.
			msg.obj = user;
			handler.sendMessage(msg);
			
			// 将cookie设置到webview
			if (user != null && user.mLoginStatus == WebActivity.STATU_LOGIN_SUCCESS) {
				WebActivity.cookies = user.mSessionId;
				CookieSync.getInstance(context).setCookie("http://uapi.vendor.example/userCenter/quickLogin/list.api",
						user.mSessionId);
				CookieSync.getInstance(context).setCookie("http://rapi.vendor.example/recharge/index.api",
						user.mSessionId);
				CookieSync.getInstance(context).setCookie("http://uapi.vendor.example/userCenter/user/index.api",
						user.mSessionId);
			}
		}
		
		if (user != null) {
			// 获取信息
			SdkGlobals.userModel = PhoneInfoUtil.getPhoneInfo(context, user);
			
			// 发送状态信息
			try {
				RemoteSession.init(user, initModel, 2);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// 发送分区id
			retrySetAreaId(user.mSessionId, initModel.mCPAreaId);
		}
	}

}
