package com.eldatia.gamesdk.manager;

import android.os.Handler;
import android.os.Message;

import com.eldatia.gamesdk.data.net.RemoteSession;
import com.eldatia.gamesdk.utils.Logger;

public class LogoutThread extends Thread {
	
	private String token;
	private String appId;
	private Handler handler;
	private String deviceId;
	private String userId;
	private int logoutType;
	
    private LogoutThread() {
    }
    
    public LogoutThread(Handler handler, String appId, String userId, String token, String deviceId, int logoutType) {
        this.handler = handler;
        this.token = token;
        this.appId = appId;
        this.deviceId = deviceId;
        this.userId = userId;
        this.logoutType = logoutType;
    }
	
    public void run() {
    	String logout_response;
		Message msg = new Message();
    	try {
    		Logger.verbose("logoutAll", "logoutAll：run" + "  ");
			logout_response = RemoteSession.logout(appId, userId, token, deviceId, logoutType);
			msg.what = Integer.valueOf(logout_response);
			Logger.verbose("logoutAll", "response_logoutType" + logoutType + ":" + logout_response);
			Logger.debug("LogoutThread", "response_logoutType" + logoutType + ":" + logout_response);
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
		}
    	
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

}
