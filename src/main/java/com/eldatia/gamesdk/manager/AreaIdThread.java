/*
 * Sends an area id and a CP area id to the remote session on a background thread. run() calls
 * retrySetAreaId only when areaId is non-null. That method calls itself again after an exception
 * until three attempts have been made.
 */
package com.eldatia.gamesdk.manager;

import com.eldatia.gamesdk.data.SdkGlobals;
import com.eldatia.gamesdk.data.net.RemoteSession;
import com.eldatia.gamesdk.utils.Logger;

public class AreaIdThread extends Thread {
	
	private String areaId;
	private String cpAreaId;
	private int callCount = 0;
	private final String tag = "CPAreaIdThread";
	
	public AreaIdThread(String areaId, String cpAreaId) {
		this.areaId = areaId;
		this.cpAreaId = cpAreaId;
	}
	
	// 重试，最多3次
	private void retrySetAreaId() {
		callCount++;
		try {
			Logger.verbose(tag, tag + " run:" + areaId + "--" + cpAreaId);
			String setAreaId_response = RemoteSession.setAreaId(areaId,
					cpAreaId);
			Logger.debug(tag, "setAreadId_response:" + setAreaId_response);
			Logger.verbose(tag, tag + " run:" + setAreaId_response);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(tag, "load exception");
			if(callCount < 3)
				retrySetAreaId();
		} 
	}
	
	public void run() {
		Logger.verbose(tag, tag + " run");
		
		// InitThread sets errorCode to 2 once its init call returns. Until that happens, this
		// thread waits 15 seconds before sending; at 2 or higher it sends at once.
		if(SdkGlobals.errorCode < 2) {
			try {
				Thread.sleep(15000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		if (areaId != null) {
			retrySetAreaId();
		}
	}

}
