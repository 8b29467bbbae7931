/*
 * Plain holder for update information: version state, download URL and version code, whether the
 * upgrade is mandatory, completed amount, file size and explanation text. It does not extend
 * BaseModel, so it is not Parcelable.
 */
package com.eldatia.gamesdk.data.model;

public class LoadInfoModel{
	public static final String FIELD_VERSION_STATE = "versionState";
	public static final String FIELD_DOWN_URL = "downUrl";
	public static final String FIELD_VERSION_CODE = "versionCode";
	public static final String FIELD_MUST_DOWN = "upgradeStatus";
	public static final String FIELD_COMPELETE = "complelete";
	public static final String FIELD_FILE_SIZE = "fileSize";
	public static final String FIELD_DOWN_EXPLAIN = "downExplain";
	public static final String FIELD_VERSION_Name = "versionName";
	public static final String FIELD_SDK_VERSION_CODE = "sdkVerdion";
	
	public boolean mVersionState;
	public String mDownUrl;
	public int mVersionCode;
	public boolean mMustDown = false;
	public long mCompelete = 0;
	public long mFileSize = 0;
	public String mDownExplain;
	/**
	 * Static, so one value is shared by every instance.
	 */
	public static String sdkVerdion = "2.6.2";
	
	
}
