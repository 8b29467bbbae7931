/*
 * Login callback that carries a status, session ID, user ID and explain string.
 */
package com.eldatia.gamesdk.ui.listener;

public interface LoginCallbackListener {
	public abstract void callback(int status, String sessionId, String userId, String loginExplain);
}
