package com.eldatia.gamesdk.ui.listener;

public interface RegisterCallbackListener {
	public abstract void callback(int code, String openID, String openToken);
	public abstract void registerFail(String arg1);
}
