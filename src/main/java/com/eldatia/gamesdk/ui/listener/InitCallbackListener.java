/*
 * Callback interface that receives one integer code from initialization.
 */
package com.eldatia.gamesdk.ui.listener;

public interface InitCallbackListener {
	public abstract void callBack(int code);
}
