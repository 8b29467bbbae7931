package com.eldatia.gamesdk.ui.listener;

public interface LoginCallbackListener {
	public abstract void callback(int code, String openID, String openToken, String redirectURL);
}
