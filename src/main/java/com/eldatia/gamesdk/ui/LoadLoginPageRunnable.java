/*
 * Runnable that starts loading the login page in the activity's WebView after two verbose log
 * lines, sending the activity's stored headers as extra HTTP headers.
 */
package com.eldatia.gamesdk.ui;

import com.eldatia.gamesdk.utils.Logger;

class LoadLoginPageRunnable implements Runnable {
	
	final WebActivity webActivity;
		
	LoadLoginPageRunnable(WebActivity activity) {
		this.webActivity = activity;
	}

	@Override
	public void run() {
		Logger.verbose("login", "login file：  加载登录页面开始.");
		Logger.verbose("rever", "login：" + "4");
		webActivity.webView.loadUrl("http://uapi.gamesdk.example/login/login.api", webActivity.headers);
	}
}
