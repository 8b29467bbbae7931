/*
 * Callback interface that delivers one integer status after a logout.
 */
package com.eldatia.gamesdk.ui.listener;

public interface LogoutCallbackListener {
	public abstract void callback(int status);
}
