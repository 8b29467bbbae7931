/*
 * Asks the server whether a newer app version exists for the current version name, code and
 * channel, and sends the result to the caller's Handler. A "0" reply leaves msg.what at 0 with no
 * object. A JSON reply fills a LoadInfoModel and sets what to 1. A network or JSON error sets what
 * to -1.
 */
package com.eldatia.gamesdk.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.eldatia.gamesdk.data.model.LoadInfoModel;
import com.eldatia.gamesdk.data.net.RemoteSession;
import com.eldatia.gamesdk.utils.AppVersionHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionCheckThread extends Thread {
	
	private Activity activity;
	private String appId;
	private Handler handler;
	private Message msg;
	private String channel;
	
    private VersionCheckThread() {
    }
    
    public VersionCheckThread(Activity activity, String appId, String channel, Handler handler) {
        this.handler = handler;
        this.appId = appId;
        this.activity = activity;
        this.channel = channel;
    }
    
    public void run() {
    	msg = new Message();
    	
    	// 版本升级
		String versionName = AppVersionHelper.getVersionName(activity);
		String versionCode = AppVersionHelper.getVersionCode(activity);
		String down_response = null;
		try {
			down_response = RemoteSession.down(appId, versionName, versionCode, channel);
		} catch (Exception e) {
			msg.what = -1;
			e.printStackTrace();
		}
		LoadInfoModel mLoadInfoModel = null;
		// A "0" reply in any case means no update. All four JSON keys are required: getBoolean and
		// getString throw JSONException when one is missing or has the wrong type, which gives -1
		// with no model attached.
		if (down_response != null && !down_response.equalsIgnoreCase("0")) {
			JSONObject obj;
			try {
				obj = new JSONObject(down_response);
				if (obj != null) {
					mLoadInfoModel = new LoadInfoModel();
					mLoadInfoModel.mVersionState = obj.getBoolean("versionState");
					mLoadInfoModel.mMustDown = obj.getBoolean("upgradeStatus");
					mLoadInfoModel.mDownUrl = obj.getString("downUrl");
					mLoadInfoModel.mDownExplain = obj.getString("downExplain");
					msg.obj = mLoadInfoModel;
					msg.what = 1;
				}
			} catch (JSONException e) {
				msg.what = -1;
				e.printStackTrace();
			}
		}
    	
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

}
