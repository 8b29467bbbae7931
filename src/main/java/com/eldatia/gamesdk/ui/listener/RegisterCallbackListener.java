/*
 * Registration callback with status and IDs, plus a separate failure-message path.
 */
package com.eldatia.gamesdk.ui.listener;

public interface RegisterCallbackListener {
	public abstract void callback(int status, String sessionId, String userId);
	public abstract void registerFail(String message);
}
