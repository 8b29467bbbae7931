package com.a;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the UnionPay payment plug-in's entry point (billing is not rebuilt here). It
 * answers as a phone without the plug-in: -1, so nothing is ever paid.
 */
public class a {
	public static int a(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
		Log.i("UnionPayStub", "order " + orderInfo + " mode " + mode + ": plug-in not installed");
		return -1;
	}
}
