package com.payment;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the UnionPay plug-in's installer (billing is not rebuilt here): there is no
 * plug-in to install on this phone, so it only records the request.
 */
public class UnionPayHelper {
	public static void onConfirm(Activity activity) {
		Log.i("UnionPayStub", "install requested by " + activity.getClass().getSimpleName() + ": no plug-in to install");
	}
}
