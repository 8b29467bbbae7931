package com.eldatia.gamesdk.ui;

import com.eldatia.gamesdk.utils.Logger;

class LoadLoginPageRunnable implements Runnable {
	
	final WebActivity webActivity;
		
	LoadLoginPageRunnable(WebActivity activity) {
		this.webActivity = activity;
	}

	@Override
	public void run() {
		Logger.log("login", "login file：  加载登录页面开始.");
		Logger.log("rever", "login：" + "4");
		webActivity.webView.loadUrl("http://uapi.gamesdk.example/login/login.api", webActivity.headers);
	}
}
