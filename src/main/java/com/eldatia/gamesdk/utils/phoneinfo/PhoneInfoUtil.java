package com.eldatia.gamesdk.utils.phoneinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.eldatia.gamesdk.data.model.UserModel;

/**
 * 手机信息
 */
public class PhoneInfoUtil {

	/**
	 * 填入 RemoteSession.init 上报的设备信息
	 */
	public static UserModel getPhoneInfo(Context context, UserModel user) {
		// The instance methods keep no state, so a throwaway instance is enough.
		PhoneInfoUtil pif = new PhoneInfoUtil();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		user.mImei = pif.getImei(context);
		user.mImsi = pif.getImsi(context);
		user.mModel = pif.getModel();
		user.mManufacturer = Build.MANUFACTURER;
		user.mPlatform = "Android";
		user.mSdkVersion = Build.VERSION.SDK_INT + "";
		user.mSystemVersion = Build.VERSION.RELEASE;
		user.mNetworktype = pif.getNetType(context);
		user.mPhoneType = tm.getPhoneType() + "";
		user.mSimoperatorname = tm.getSimOperatorName();
		user.mNetworkcountryIso = tm.getNetworkCountryIso();
		user.mScreenWidth = dm.widthPixels + "";
		user.mScreenHeight = dm.heightPixels + "";
		user.mIP = pif.getIp(context);
		return user;
	}

	public String getImei(Context context) {
		try {
			// getDeviceId needs phone-state permission; without it the SecurityException turns
			// into an empty string.
			return telephony(context).getDeviceId();
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * IMSI
	 */
	public String getImsi(Context context) {
		try {
			return telephony(context).getSubscriberId();
		} catch (SecurityException e) {
			return "";
		}
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getNetType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Type name of the active network, or an empty string when there is none.
		return info == null ? "" : info.getTypeName();
	}

	public String getMacAddress(Context context) {
		WifiInfo info = wifi(context).getConnectionInfo();
		return info == null ? "" : info.getMacAddress();
	}

	private String getIp(Context context) {
		WifiInfo info = wifi(context).getConnectionInfo();
		// Only the Wi-Fi address is read; with no connection info the value is 0, which formats as
		// 0.0.0.0.
		int ip = info == null ? 0 : info.getIpAddress();
		// The int holds the lowest octet first: for 0x0A0B0C0D the parts come out 13, 12, 11, 10
		// in that order. Masking with 0xff also drops the sign bits that >> copies in.
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
	}

	private TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private WifiManager wifi(Context context) {
		// Uses the application context, so the WifiManager is not tied to an activity's context.
		return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}
}
