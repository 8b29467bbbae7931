/*
 * Static client for the server endpoints: each method fills the shared static params list, encodes
 * it as a UTF-8 form entity and sends it through one shared BaseHttp, by POST or as a GET query.
 * Filling and copying params happens inside synchronized (params), so concurrent callers cannot
 * mix fields, while the request itself runs outside the lock and is serialized by BaseHttp's
 * synchronized methods. GET methods copy params into a private list before leaving the lock and
 * use the built entity only to decide whether to send. An empty or absent response is returned as
 * null.
 */
package com.eldatia.gamesdk.data.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.eldatia.gamesdk.data.model.InitModel;
import com.eldatia.gamesdk.data.model.UserModel;
import com.eldatia.gamesdk.utils.DesUtil;
import com.eldatia.gamesdk.utils.Logger;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class RemoteSession {

	public static  final String BASE_URL = "http://ad.vendor.example/SmartphoneServer/wall/mutualList.shtml?pid=YOUR_PID&deviceId=YOUR_DEVICE_ID&mac=YOUR_MAC&channel=vendor&platform=Android&manufacturer=Doov&sdkVersion=4.0.0";
	/**
	 * Same value BaseHttp puts in its head_value header.
	 */
	public final static String head_value = "vendor_game";
	
	public static final String head = "value";
	public static final String base_url = "http://uapi.vendor.example";
	public static final String push_base_url = "http://sapi.vendor.example";
    public static final String change_user_url = base_url + "/userCenter/quickLogin/list.api";
	public static final String login_url = base_url + "/login/login.api";
	public static final String logout_url = base_url + "/login/out.api";
	public static final String register_url = base_url + "/userCenter/createView.api";
	public static final String register_define_url = base_url + "/userCenter/userDefinedCreateView.api";
	public static final String login_define_url = base_url + "/login/userDefinedLogin.api";
	public static final String update_url = push_base_url + "/app/getInfo.api";
	public static final String userCenter_url = base_url + "/userCenter/user/index.api";
	public static final String pay_url_v = "http://rapi.vendor.example" + "/v2/recharge/index.api";// V2支付
	public static final String pay_url = "http://rapi.vendor.example" + "/recharge/index.api";
	public static final String heart_url = base_url +"/userOnline/update.api";
	public static final String init_url = base_url +"/loginMessage/save.api";
	public static final String push_url = push_base_url +"/message/push.api";
	public static final String logout_special_url = base_url +"/specialLogin/out.api";
	public static final String login_special_url = base_url +"/specialLogin/loginApi.api";
	public static final String cp_area_id_url = base_url + "/loginMessage/update.api";
	/**
	 * Single shared client; its synchronized methods run one request at a time for the whole
	 * class.
	 */
	private static BaseHttp baseHttp = new BaseHttp();
	/**
	 * Scratch list reused by every request method; touch it only while holding its own lock, and
	 * clear it first.
	 */
	private static List<NameValuePair> params = new ArrayList<NameValuePair>();
	private static String logTag = "RemoteSession";

	/**
	 * Encodes the current params; returns null if UTF-8 is unsupported, and each caller then skips
	 * its request and returns null.
	 */
	private static UrlEncodedFormEntity buildEntity() {
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * Appends without locking or de-duplication; callers must hold the params lock.
	 */
	private static void addParam(String param, String value) {
		params.add(new BasicNameValuePair(param, value));
	}

	/**
	 * 升级
	 */
	public static String down(final String appId, final String versionName, final String versionCode, final String appSpreadChannelCode) {
		// Asks the update endpoint by GET with app id, version name, version code and channel
		// code.
		Log.v("test2", "update ：");
		UrlEncodedFormEntity entity = null;
		List<NameValuePair> query = null;
		synchronized (params) {
			params.clear();
			params.add(new BasicNameValuePair("appId", appId));
			params.add(new BasicNameValuePair("versionName", versionName));
			params.add(new BasicNameValuePair("versionCode", versionCode));
			params.add(new BasicNameValuePair("appSpreadChannelCode", appSpreadChannelCode));
			entity = buildEntity();
			// Copy taken inside the lock so doGet can run after it is released while other callers
			// reuse params.
			query = new ArrayList<NameValuePair>(params);
		}
		String json = null;
		if (entity != null) {
			Log.v("test2", "update_url ："+ update_url);
			json = baseHttp.doGet(update_url, query);
		}
		if (json != null && !json.equals("")) {
			Logger.debug(logTag, json);
			Log.v("test2", "update ：response："+json);
		} else {
			json = null;
		}
		return json;
	}

	/**
	 * 从指定的地址下载图片
	 * 
	 * @param url
	 * @return
	 */
	public static Bitmap getBitmap(String url) {
		// Returns the decoded bitmap, or null when the URL is malformed, the connection fails or
		// the data cannot be decoded; every exception is caught and printed.
		Bitmap bm = null;
		InputStream is = null;
		BufferedInputStream bis = null;
		try {
			URL imgUrl = new URL(url);
			URLConnection urlConn = imgUrl.openConnection();
			urlConn.connect();
			is = urlConn.getInputStream();
			bis = new BufferedInputStream(is);
			bm = BitmapFactory.decodeStream(bis);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// If the stream never opened, is is null and the NullPointerException from close is
			// caught and printed here.
			try {
				is.close();
				bis.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return bm;
	}

	/**
	 * 发送心跳包
	 */
	public static String getHeart(UserModel user, String appId) {
			// Posts user name, user id, app id and session id to the heartbeat endpoint; user must
			// be non-null since its fields are read directly.
			Log.v("test2", "----发送心跳包  1");
		UrlEncodedFormEntity entity = null;
		synchronized (params) {
			params.clear();
			params.add(new BasicNameValuePair("userName", user.mUserName));
			params.add(new BasicNameValuePair("uid", user.mUserId));
			params.add(new BasicNameValuePair("appId", appId));
			params.add(new BasicNameValuePair("sessionId", user.mSessionId));

			entity = buildEntity();
		}
		Log.v("test2", "----发送心跳包 2");
		String response = null;
		if (entity != null) {
			Log.v("test2", "----发送心跳包 3");
			response = baseHttp.doPost(heart_url, entity);
		}
		// Both null and an empty body come back as null, so callers test only for null.
		return (response == null || response.equals("")) ? null : response;
	}
	/**
	 * 获取推送广告
	 */
	public static String getPushAd(final String appId) {
		// GET to the push endpoint with appId as the only query parameter.
		UrlEncodedFormEntity entity = null;
		List<NameValuePair> query = null;
		synchronized (params) {
			params.clear();
			params.add(new BasicNameValuePair("appId", appId));
			entity = buildEntity();
			query = new ArrayList<NameValuePair>(params);
		}
		String response = null;
		if (entity != null) {
			response = baseHttp.doGet(push_url, query);
		}
		return (response == null || response.equals("")) ? null : response;
	}

	/**
	 * 初始化
	 */
	public static String init(UserModel mUser, InitModel mInit, int checkimsi) {
		// Posts device, location, login and app fields from both models to the init endpoint.
		// userName is added twice, so the form carries that key twice; status is turned into a
		// string by concatenation.
		Logger.verbose("init", "初始化 run");
		UrlEncodedFormEntity entity = null;
		synchronized (params) {
			params.clear();
			addParam("imei", mUser.mImei);
			addParam("imsi", mUser.mImsi);
			addParam("ip", mUser.mIP);
			addParam("latitude", mUser.mLatitude);
			addParam("loginExplain", mUser.mLoginExplain);
			addParam("loginTime", mUser.mLoginTime);
			addParam("longitude", mUser.mLongitude);
			addParam("manufacturer", mUser.mManufacturer);
			addParam("model", mUser.mModel);
			addParam("userName", mUser.mUserName);
			addParam("networkcountryiso", mUser.mNetworkcountryIso);
			addParam("networktype", mUser.mNetworktype);
			addParam("phonetype", mUser.mPhoneType);
			addParam("platform", mUser.mPlatform);
			addParam("screenHeight", mUser.mScreenHeight);
			addParam("screenWidth", mUser.mScreenWidth);
			addParam("sdkVersion", mUser.mSdkVersion);
			addParam("simoperatomame", mUser.mSimoperatorname);
			addParam("systemVersion", mUser.mSystemVersion);
			addParam("uid", mUser.mUserId);
			addParam("status", mUser.mLoginStatus + "");
			addParam("sessionId", mUser.mSessionId);
			addParam("userName", mUser.mUserName);

			addParam("appId", mInit.mAppId);
			addParam("areaId", mInit.mAreaId);
			addParam("appSpreadChannelCode", mInit.mChannelId);
			addParam("merchantId", mInit.mMerchantId);

			entity = buildEntity();
		}
		String json = null;
		if (entity != null) {
			Logger.verbose("init", "初始化 url :" + init_url);
			// Runs on the shared BaseHttp, so a session id kept from an earlier response is sent
			// as a cookie with init too.
			json = baseHttp.doPost(init_url, entity);
			Logger.verbose("init", "初始化response :" + json);
		}
		if (json != null && !json.equals("")) {
			Log.v("test2", "----init 4" + json);
			Logger.verbose("init", "初始化response :" + json);
		} else {
			json = null;
		}
		return json;
	}

	/**
	 * Builds a single-quoted key/value text from the app, user, channel, merchant, area and device
	 * fields, e.g. {'appId':'7','userName':'amy',...}, encrypts it with DesUtil and posts the
	 * result as the only field, loginInfo, to the special login endpoint. Values are inserted as
	 * given.
	 */
	public static String login(String userName, String imei, InitModel mInit) throws GeneralSecurityException {
		Logger.debug(logTag, "loginlogin 1");
		Logger.verbose("define_login", "特殊登录");
		String response = null;
		StringBuffer sb = new StringBuffer();
		sb.append("{" + "'" + "appId" + "'" + ":" + "'" + mInit.mAppId + "'" + "," + "'" + "userName" + "'"
				+ ":" + "'" + userName + "'" + "," + "'" + "appSpreadChannelCode" + "'" + ":" + "'" + mInit.mChannelId
				+ "'" + "," + "'" + "merchantId" + "'" + ":" + "'" + mInit.mMerchantId + "'" + "," + "'" + "areaId"
				+ "'" + ":" + "'" + mInit.mAreaId + "'" + "," + "'" + "imei" + "'" + ":" + "'" + imei + "'" + "}");
		Logger.verbose("define_login", "params:" + sb.toString());
		DesUtil des = new DesUtil();
		// A GeneralSecurityException from encryption propagates to the caller before any request
		// is sent.
		String loginInfo = des.encrypt(sb.toString(), "YOUR_KEY");
		UrlEncodedFormEntity entity = null;
		synchronized (params) {
			params.clear();
			params.add(new BasicNameValuePair("loginInfo", loginInfo));
			entity = buildEntity();
		}
		if (entity != null) {
			Logger.verbose("define_login", "doPost start");

			response = baseHttp.doPost(login_special_url, entity);
		}
		if (response != null && !response.equals("")) {
			Logger.debug("define_login", "login:response:" + response);
		} else {
			response = null;
		}
		return response;
	}

	/**
	 * 注销
	 */
	public static String logout(String uid, String userName, String appId, String sessionId, int type) {
		// The same four fields go to one of two endpoints chosen by type: 1 for the normal logout,
		// 2 for the special one. Any other type sends nothing and returns null.
		Logger.debug(logTag, "logout");
		Logger.verbose("logoutAll", "logoutType方式:  " + type);
		UrlEncodedFormEntity entity = null;
		String logoutUrl = null;
		synchronized (params) {
			params.clear();
			params.add(new BasicNameValuePair("uid", uid));
			params.add(new BasicNameValuePair("userName", userName));
			params.add(new BasicNameValuePair("appId", appId));
			params.add(new BasicNameValuePair("sessionId", sessionId));
			entity = buildEntity();
		}

		Logger.debug(logTag, "logout:" + uid + "_" + userName + "_" + appId + "_" + sessionId);
		Logger.verbose("logoutAll", "logout:" + uid + "_" + userName + "_" + appId + "_" + sessionId);
		String response = null;
		if (entity != null) {
			if (type == 1) {
				logoutUrl = logout_url;
				Logger.debug(logTag, "logout:response:" + type);
				response = baseHttp.doPost(logoutUrl, entity);
			} else if (type == 2) {
				Logger.debug(logTag, "logout:response:" + type);
				logoutUrl = logout_special_url;
				response = baseHttp.doPost(logoutUrl, entity);
			}
		}
		Logger.verbose("logoutAll", "logout:response:" + response);

		Logger.debug(logTag, "logout:response:" + response);
		return (response == null || response.equals("")) ? null : response;
	}

	/**
	 * 区服接口
	 * 
	 * @param sessionId
	 * @param cpAreaId
	 *            需要设置的区服ID
	 * @return
	 */
	public static String setAreaId(final String sessionId, final String cpAreaId) {
		// Sends the area id and session id as a GET query to the area update endpoint.
		Log.v("test2", "----setAreaId 1 sessionId ：" + sessionId + "  cpAreaId: " + cpAreaId);
		Logger.verbose("CPAreaIdThread", "setAreaId" + cp_area_id_url);
		UrlEncodedFormEntity entity = null;
		List<NameValuePair> query = null;
		synchronized (params) {
			params.clear();
			params.add(new BasicNameValuePair("cpAreaId", cpAreaId));
			params.add(new BasicNameValuePair("sessionId", sessionId));
			entity = buildEntity();
			query = new ArrayList<NameValuePair>(params);
		}
		String response = null;
		if (entity != null) {
			response = baseHttp.doGet(cp_area_id_url, query);
			Logger.verbose("CPAreaIdThread", "setAreaId response:" + response);
		}
		return (response == null || response.equals("")) ? null : response;
	}

	/**
	 * 按appId请求推送消息
	 */
	public static String setData(final String appId) {
		// Sends the same GET to the push endpoint as getPushAd, with appId as the only parameter.
		UrlEncodedFormEntity entity = null;
		List<NameValuePair> query = null;
		synchronized (params) {
			params.clear();
			params.add(new BasicNameValuePair("appId", appId));
			entity = buildEntity();
			query = new ArrayList<NameValuePair>(params);
		}
		String response = null;
		if (entity != null) {
			response = baseHttp.doGet(push_url, query);
		}
		return (response == null || response.equals("")) ? null : response;
	}
}
