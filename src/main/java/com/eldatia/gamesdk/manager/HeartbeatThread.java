/*
 * Polls the server heartbeat for a logged-in user every ten minutes while a shared static running
 * flag is true. Callers get the instance from create() and fill the static user, appId and context
 * through updateSession under the shared lock before starting the thread. A "0" reply triggers a
 * second check after 10 seconds. If that also returns "0", the loop clears running and posts to
 * TimeoutHandler, which shows a re-login toast using the static context.
 */
package com.eldatia.gamesdk.manager;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.eldatia.gamesdk.data.model.UserModel;
import com.eldatia.gamesdk.data.net.RemoteSession;
import com.eldatia.gamesdk.utils.Logger;

public class HeartbeatThread extends Thread {
	private static UserModel user;
	private static String appId;
	/**
	 * Volatile so that setRunning from another thread is seen by the loop; it is checked again
	 * inside the lock before each request.
	 */
	private static volatile boolean running = false;
	private static final byte[] lock = new byte[] {};
	private static String tag = "HeartThread";
	private long intervalMillis = 600000;
	private Handler timeoutHandler = new TimeoutHandler(this);
	private int failCount = 0;
	static Context context;
	private static HeartbeatThread instance;

	public static HeartbeatThread create() {
		instance = new HeartbeatThread();
		return instance;
	}

	public static void setRunning(boolean b) {
		running = b;
	}

	public HeartbeatThread updateSession(UserModel user, String appId,
			boolean running, Context context) {
		synchronized (lock) {
			HeartbeatThread.user = user;
			HeartbeatThread.appId = appId;
			this.context = context;
			this.running = running;
		}
		return instance;
	}

	public void run() {
		while (running) {
			try {
				synchronized (lock) {
					if (running) {
						Log.v("test2", "----run2" + "  1");
						String heart_response = RemoteSession.getHeart(user,
								appId);
						Logger.debug(tag, user.mUserName + ":"
								+ heart_response);
						if (heart_response.equalsIgnoreCase("0")) {
							Thread.sleep(10000);
							failCount = 0;
							if (RemoteSession.getHeart(user, appId)
									.equalsIgnoreCase("0")) {
								failCount = 1;
							}

							if (failCount == 1) {
								// 停止心跳
								running = false;
								failCount = 0;
								timeoutHandler.sendEmptyMessage(0);
								break;
							}
							Log.v("test2", "----run2" + "  2");
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				Thread.sleep(intervalMillis);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}
}
