/*
 * Cocos2d-x game activity; its static block loads the native library "game" before any instance
 * exists.
 */
package com.dortatra.saint.zhd;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class SaintCard extends Cocos2dxActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	static {
		System.loadLibrary("game");
	}
}
