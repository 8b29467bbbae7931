/*
 * Sends a logout request on a background thread and reports the server's reply to the caller's
 * Handler as msg.what.
 */
package com.eldatia.gamesdk.manager;

import android.os.Handler;
import android.os.Message;

import com.eldatia.gamesdk.data.net.RemoteSession;
import com.eldatia.gamesdk.utils.Logger;

public class LogoutThread extends Thread {
	
	private String appId;
	private String userId;
	private Handler handler;
	private String sessionId;
	private String userName;
	private int logoutType;
	
    private LogoutThread() {
    }
    
    public LogoutThread(Handler handler, String userId, String userName, String appId, String sessionId, int logoutType) {
        this.handler = handler;
        this.appId = appId;
        this.userId = userId;
        this.sessionId = sessionId;
        this.userName = userName;
        this.logoutType = logoutType;
    }
	
    public void run() {
    	String logout_response;
		Message msg = new Message();
    	try {
    		Logger.verbose("logoutAll", "logoutAll：run" + "  ");
			logout_response = RemoteSession.logout(userId, userName, appId, sessionId, logoutType);
			// The reply must be a decimal integer string such as "1". A non-numeric reply throws
			// NumberFormatException and is reported as -1, the same code as a network failure.
			msg.what = Integer.valueOf(logout_response);
			Logger.verbose("logoutAll", "response_logoutType" + logoutType + ":" + logout_response);
			Logger.debug("LogoutThread", "response_logoutType" + logoutType + ":" + logout_response);
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -1;
		}
    	
		// With no Handler, the request still goes out but its result is dropped.
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

}
