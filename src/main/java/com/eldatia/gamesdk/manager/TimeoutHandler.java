/*
 * Handles the heartbeat timeout by showing a long toast asking the user to log in again, using
 * HeartbeatThread's static context; the message contents are ignored.
 */
package com.eldatia.gamesdk.manager;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class TimeoutHandler extends Handler {
    final HeartbeatThread heartbeatThread;
    
    TimeoutHandler(HeartbeatThread heartbeatThread) {
        this.heartbeatThread = heartbeatThread;
    }

    @Override
	public void handleMessage(Message msg) {
		Toast.makeText(HeartbeatThread.context, "尊敬的用户，登录超时，请重新登录！",
				Toast.LENGTH_LONG).show();
	}
}
