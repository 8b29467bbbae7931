/*
 * Callback interface that delivers one integer status for the login-back event.
 */
package com.eldatia.gamesdk.ui.listener;

public interface LoginBackCallbackListener {
	public abstract void callback(int status);
}
