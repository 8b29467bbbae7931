/*
 * Reads the running app's own version from the package manager and returns it as text. An empty
 * string is returned when the package lookup fails.
 */
package com.eldatia.gamesdk.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppVersionHelper {
	/**
	 * Appending "" turns versionName into a string, so a null versionName comes back as the text
	 * "null" rather than as null.
	 */
	public static String getVersionName(Activity activity){
		PackageManager packageManager = activity.getPackageManager();
		PackageInfo packInfo = null;
		String version = "";
		try {
			packInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
			version = packInfo.versionName + "";
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}
	
	/**
	 * Does the same lookup as getVersionName but returns the integer versionCode as decimal text,
	 * so 12 becomes "12".
	 */
	public static String getVersionCode(Activity activity){
		PackageManager packageManager = activity.getPackageManager();
		PackageInfo packInfo = null;
		String code = "";
		try {
			packInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
			code = packInfo.versionCode+"";
		} catch (PackageManager.NameNotFoundException e) {
		}
		return code;
	
	}
}
