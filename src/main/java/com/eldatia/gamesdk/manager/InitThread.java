/*
 * Sends the init request for a user on a background thread. If it returned a response and the init
 * model has a non-empty CP area id, a setAreaId call with the user's session id follows. Each step
 * catches its own exceptions, so a failed init skips the area id call.
 */
package com.eldatia.gamesdk.manager;

import android.util.Log;

import com.eldatia.gamesdk.data.SdkGlobals;
import com.eldatia.gamesdk.data.model.InitModel;
import com.eldatia.gamesdk.data.model.UserModel;
import com.eldatia.gamesdk.data.net.RemoteSession;
import com.eldatia.gamesdk.utils.Logger;

public class InitThread extends Thread {
	
	private UserModel user;
	private InitModel initModel;
	private final String tag = "InitThread";
	
	public InitThread(UserModel user, InitModel initModel) {
		this.user = user;
		this.initModel = initModel;
		Log.v("test2", "---- is InitThread()");
	}
	
    public void run() {
    	String init_response = null;
    	try {
			Log.v("test2", "---- run is");
            Logger.verbose("init", "初始化" + " run");
    		init_response = RemoteSession.init(user, initModel, 1);
			Logger.debug("test", "init response:" + init_response);
            // Set only when init returns without throwing; AreaIdThread skips its 15-second wait
            // once errorCode is 2 or higher.
            SdkGlobals.errorCode = 2;
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		if (init_response != null && initModel.mCPAreaId != null && initModel.mCPAreaId.length() > 0) {
			try {
				Logger.verbose("init", "初始化setAreaId :" + user.mSessionId + "---" + initModel.mCPAreaId);
				String setAreaId_response = RemoteSession.setAreaId(user.mSessionId,
						initModel.mCPAreaId);
				Log.v("test2", "----" + "run 4 ");
				Logger.verbose("init", "初始化setAreaId response:" + setAreaId_response);
				Logger.debug(tag, "setAreaId response:" + setAreaId_response);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

}
