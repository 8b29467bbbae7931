/*
 * Holds a user's session and device profile as public fields, with FIELD_ constants naming the key
 * strings. UserModelParser fills only the id, session, name, login time, login explanation and
 * status from a JSON response. The remaining fields keep their defaults there: null for strings,
 * and false for the two booleans.
 */
package com.eldatia.gamesdk.data.model;

public class UserModel extends BaseModel {
	/**
	 * TABLE and VALUE_USER hold the same string, user.
	 */
	public static final String TABLE = "user";
	public static final String VALUE_USER = "user";
	/**
	 * FIELD_NAME and FIELD_USER_NAME hold the same key, userName, so either one reads the same
	 * JSON entry.
	 */
	public static final String FIELD_NAME = "userName";
	public static final String FIELD_USER_NAME = "userName";
	public static final String FIELD_USER_ID = "uid";
	public static final String FIELD_IS_ANSWER = "agread";
	public static final String FIELD_PLATFORM = "platform";
	public static final String FIELD_SDK_VERSION = "sdkVersion";
	public static final String FIELD_SYSTEM_VERSION = "systemVersion";
	public static final String FIELD_MODER = "model";
	public static final String FIELD_PASSWORD = "password";
	public static final String FIELD_PASSWORD2 = "password2";
	public static final String FIELD_IMSI = "imsi";
	public static final String FIELD_IMEI = "imei";
	public static final String FIELD_MANUFACTURER = "manufacturer";
	public static final String FIELD_PHONETYPE = "phonetype";
	public static final String FIELD_NETWORKTYPE = "networktype";
	public static final String FIELD_SIMOPERATOMAME = "simoperatomame";
	public static final String FIELD_NETWORKCOUNTRYISO = "networkcountryiso";
	public static final String FIELD_SESSION_ID = "sessionId";
	public static final String FIELD_MAC = "mac";
	public static final String FIELD_COOKIE = "cookie";
	public static final String FIELD_IP = "ip";
	public static final String FIELD_SCREEN_HEIGHT = "screenHeight";
	public static final String FIELD_SCREEN_WIDTH = "screenWidth";
	public static final String FIELD_QUICK_LOGIN = "quickLogin";
	public static final String FIELD_LOGIN_TIME = "loginTime";
	public static final String FIELD_LOGIN_EXPLAIN = "loginExplain";
	/**
	 * The key is status, not loginStatus. The parser reads it as an int into mLoginStatus.
	 */
	public static final String FIELD_LOGIN_STATUS = "status";
	public static final String FIELD_LONGITUDE = "longitude";
	public static final String FIELD_LATITUDE= "latitude";

	
	public String mUserId;
	public String mSessionId;
	public String mUserName;
	/**
	 * Stays false unless set elsewhere; its key constant is FIELD_IS_ANSWER.
	 */
	public boolean isAnswer = false;
	public String mPlatform;
    public String mSdkVersion;
    public String mSystemVersion;
    public String mModel;
    public String mPassword;
    public String mPassword2;
    public String mManufacturer;
    public String mNetworkcountryIso;
    public String mNetworktype;
    public String mScreenWidth;
    public String mScreenHeight;
    public boolean mQuickLogin = false;
    public String mPhoneType;
    public String mSimoperatorname;
    public String mImsi;
    public String mImei;
    public String mIP;
    public String mShowType;
    public String mLoginTime;
    public String mLoginExplain;
    /**
     * Is 0 both when the response reports 0 and when the status key is missing or not numeric, so
     * those cases cannot be told apart here.
     */
    public int mLoginStatus;
    public String mLongitude;
    public String mLatitude;
}
