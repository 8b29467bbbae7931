/*
 * Callback interface that delivers one integer status from the user center.
 */
package com.eldatia.gamesdk.ui.listener;

public interface UserCenterCallbackListener {
	public abstract void callback(int status);
}
