/*
 * Posted by WelcomeInitListener after a successful init; when run, it starts the welcome
 * activity's auto-update check.
 */
package com.eldatia.gamesdk.ui;

/**
 * 初始化SDK成功
 */
class InitSuccessRunnable implements Runnable {
	/**
	 * 所属的初始化回调监听器
	 */
	final WelcomeInitListener owner;

	InitSuccessRunnable(WelcomeInitListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.startAutoUpdate();
	}
}
