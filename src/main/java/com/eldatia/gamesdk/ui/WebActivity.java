/*
 * A full-screen Activity hosts a WebView that shows the SDK's login, register, recharge,
 * user-center, user-switch or y6Url page, chosen in onCreate from the "type" intent extra. Page
 * scripts call back into the activity through its @JavascriptInterface methods, which are exposed
 * under the name "responseJS". These methods return JSON built from SdkGlobals.initModel, device
 * data and the credentials passed in the intent, and they report login, register and logout
 * results to the static listeners. Bridge calls arrive on a WebView background thread, so any UI
 * work they request is posted to the handler. The listeners and customData are static, so every
 * instance shares them and they must be set before the activity starts.
 */
package com.eldatia.gamesdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatia.gamesdk.data.EmbeddedImages;
import com.eldatia.gamesdk.data.SdkGlobals;
import com.eldatia.gamesdk.data.model.LoadInfoModel;
import com.eldatia.gamesdk.data.model.UserModel;
import com.eldatia.gamesdk.manager.HeartbeatThread;
import com.eldatia.gamesdk.manager.HttpRequestThread;
import com.eldatia.gamesdk.manager.InitThread;
import com.eldatia.gamesdk.manager.service.DownloadController;
import com.eldatia.gamesdk.ui.listener.LoginBackCallbackListener;
import com.eldatia.gamesdk.ui.listener.LoginCallbackListener;
import com.eldatia.gamesdk.ui.listener.PaymentCallbackListener;
import com.eldatia.gamesdk.ui.listener.RegisterCallbackListener;
import com.eldatia.gamesdk.ui.listener.UserCenterCallbackListener;
import com.eldatia.gamesdk.utils.AlertDialogUtil;
import com.eldatia.gamesdk.utils.BitmapHelper;
import com.eldatia.gamesdk.utils.CookieSync;
import com.eldatia.gamesdk.utils.DesUtil;
import com.eldatia.gamesdk.utils.JsonListBuilder;
import com.eldatia.gamesdk.utils.Logger;
import com.eldatia.gamesdk.utils.UserDataStore;
import com.eldatia.gamesdk.utils.UserPreferences;
import com.eldatia.gamesdk.utils.WelcomeToast;
import com.eldatia.gamesdk.utils.phoneinfo.PhoneInfoUtil;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

@SuppressLint("SetJavaScriptEnabled")
public final class WebActivity extends Activity {

	/**
	 * The TYPE_* values are matched against the TYPE extra in onCreate. An unmatched value falls
	 * to the default branch, and no page is loaded.
	 */
	public static final int TYPE_LOGIN = 0x0000;
	public static final int TYPE_REGISTER = 0x0001;
	public static final int TYPE_PAY = 0x0002;
	public static final int TYPE_USER_CENTER = 0x0003;
	public static final int TYPE_CHANGE_USER = 0x0004;
	public static final int TYPE_YOULE = 0x0005;
	public static final int TYPE_PAY_V = 0x0006;
	/**
	 * TYPE and EMONEY are the intent extra keys that onCreate reads.
	 */
	public static final String TYPE = "type";
	public static final String EMONEY = "emoney";
	/**
	 * The STATU_* values are parsed from the s argument of scriptLogin, and STATU_LOGIN_ERROR is
	 * kept when s is empty. They differ from the EldatiaManager.STATUS_* codes that are passed to
	 * the listeners.
	 */
	public static final int STATU_LOGIN_ERROR = -1;
	public static final int STATU_LOGIN_FAIL = 0;
	public static final int STATU_LOGIN_SUCCESS = 1;

	/**
	 * The result listeners are static and are replaced by the setters below. A null listener means
	 * its result is dropped, and for the login types it also means the activity does not finish
	 * itself.
	 */
	private static LoginCallbackListener loginCallbackListener = null;
	static LoginBackCallbackListener loginBackCallbackListener = null;
	static RegisterCallbackListener registerCallbackListener = null;
	private static PaymentCallbackListener paymentCallbackListener = null;
	private static UserCenterCallbackListener userCenterCallbackListener = null;
	public static String cookies = null;
	/**
	 * customData is handed to the page by scriptCustomData, which returns an empty string while it
	 * is null.
	 */
	private static String customData = null;

	private String tag = "WebActivity";
	WebView webView;
	LinearLayout rootLayout;
	ProgressBar progressBar;
	ProgressDialog progressDialog;

	private RelativeLayout titleBar;
	private ImageView leftButton;
	private TextView titleText;
	private ImageView rightButton;

	Context context = null;

	/**
	 * type holds the default until onCreate overwrites it from the intent, which happens before
	 * initView reads it.
	 */
	int type = TYPE_LOGIN;
	/**
	 * emoney is only read from the intent for TYPE_PAY_V, so it is 0 for every other type, and
	 * scriptgetMoney returns that value.
	 */
	private double emoney= 0;
	String userName = null;
	String password = null;
	private String password2 = null;
	private boolean agreed = false;
	private boolean quickLogin = false;
	boolean enabled = true;
	
	private Bitmap rightBitmap = null;
	private Bitmap leftBitmap = null;
	
	private EmbeddedImages imageResources = null;
	
	/**
	 * The Handler is created while the activity is constructed on the main thread, so every
	 * runnable posted from the bridge methods runs on the UI thread.
	 */
	private Handler handler = new Handler();
	
	/**
	 * These headers are sent with every loadUrl call in onCreate. The single "value" entry is
	 * added in onCreate before any page loads.
	 */
	Map<String, String> headers = new HashMap<String, String>();
	private UserDataStore dao = null;
	/**
	 * scriptUPPayAex stores payCallback with a "javascript:" prefix, and onActivityResult later
	 * runs it with the payment result.
	 */
	private String payOrder = "";
	private String payCallback = "";

	/**
	 * initThread 初始化
	 */
	private void startInitThread(UserModel userModel) {
		// The SDK's shared user is first refreshed through PhoneInfoUtil, and then InitThread
		// starts with that user and initModel. The log line reads initModel fields, so initModel
		// must already be non-null here.
		Log.v("test2", "---- is mInitThread");
		SdkGlobals.userModel = PhoneInfoUtil.getPhoneInfo(this, userModel);// 检查并获取用户信息
		Log.v("test2", "---- is PhoneInfoUtil 2"+SdkGlobals.initModel.mAppId + " -- "+SdkGlobals.initModel.mChannelId);

		new InitThread(SdkGlobals.userModel, SdkGlobals.initModel).start();
	}

	final void dismissProgress() {
		// The dialog is created only for some types in onCreate, so the null check covers the
		// types that never show one.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Builds the view tree as a vertical layout with a title bar (left image, title text, right
	 * image), then an optional progress bar, then the WebView. onCreate must call it before
	 * setContentView(rootLayout).
	 */
	private void initView() {
		Logger.verbose("login", "login type：  开始初始化");
		webView = new WebView(this);

		rootLayout = new LinearLayout(this);

		titleBar = new RelativeLayout(this);
		leftButton = new ImageView(this);
		titleText = new TextView(this);
		titleText.getPaint().setFakeBoldText(true);
		titleText.setTextColor(Color.WHITE);
		rightButton = new ImageView(this);
		// The fixed id 1 lets the title text below anchor itself with RIGHT_OF 1, placing it just
		// right of the left button.
		leftButton.setId(1);

		if(userName != null && password != null){
			webView.setBackgroundResource(android.R.color.transparent);
			rootLayout.setVisibility(ViewGroup.GONE);
			titleBar.setVisibility(ViewGroup.GONE);
		}
		
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundResource(android.R.color.black);

		RelativeLayout.LayoutParams leftLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		leftLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		titleBar.addView(leftButton, leftLp);

		RelativeLayout.LayoutParams txtLP = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		txtLP.addRule(RelativeLayout.RIGHT_OF, 1);
		txtLP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		titleBar.addView(titleText, txtLP);

		RelativeLayout.LayoutParams rightLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		rightLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		titleBar.addView(rightButton, rightLp);

		rootLayout.addView(titleBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// The progress bar is added before the WebView so that it sits between the title bar and
		// the page.
		if(EldatiaManager.boolY6){
			if (progressBar == null) {
				this.setProgress();
			}
		}

		rootLayout.addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Clearing boolY6 means only this launch gets the progress bar. onCreate already read the
		// flag for the fullscreen decision before calling here, so this order matters.
		EldatiaManager.boolY6 = false;
		
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels; 
		int screenHeight = dm.heightPixels; 
		BitmapHelper bitmapHelper = new BitmapHelper();
		float ratio = 1;
		// The ratio is the shorter screen side divided by 480. For example, 1280x720 gives 720/480
		// = 1.5, so images stay unscaled, while 320x240 gives 240/480 = 0.5, so every bitmap is
		// halved. Images are only ever shrunk, never enlarged.
		if (screenWidth > screenHeight) {
			ratio = screenHeight / 480f;
		} else {
			ratio =  screenWidth / 480f;
		}
		
		imageResources = new EmbeddedImages();
		if (ratio < 1) {
			// TYPE_YOULE gets a back image on the left with the text "返回游戏" beside it and no right
			// image. Every other type gets the logo on the left and the exit image on the right.
			if (type == TYPE_YOULE) {
				leftBitmap = bitmapHelper.scaleBitmap(
						bitmapHelper.decodeBytes(imageResources.backButtonImage, null), ratio, ratio);
				titleText.setText("返回游戏");
			} else {
				rightBitmap = bitmapHelper.scaleBitmap(
						bitmapHelper.decodeBytes(imageResources.exitButtonImage, null), ratio, ratio);
				leftBitmap = bitmapHelper.scaleBitmap(
						bitmapHelper.decodeBytes(imageResources.logoImage, null), ratio, ratio);
			}
		}else{
			if (type == TYPE_YOULE) {
				leftBitmap = bitmapHelper.decodeBytes(imageResources.backButtonImage, null);
				titleText.setText("返回游戏");
			} else {
				rightBitmap = bitmapHelper.decodeBytes(imageResources.exitButtonImage,  null);
				leftBitmap = bitmapHelper.decodeBytes(imageResources.logoImage, null);
			}
		}
		
		rightButton.setImageBitmap(rightBitmap);
		leftButton.setImageBitmap(leftBitmap);
		
		// Only TYPE_YOULE makes the left image close the activity and the title text go back. The
		// exit listener is attached for every type, but rightBitmap stays null in TYPE_YOULE, so
		// that button has no image.
		if (type == TYPE_YOULE) {
			leftButton.setOnClickListener(new CloseClickListener(WebActivity.this));
			titleText.setOnClickListener(new BackClickListener(WebActivity.this));
		}
		rightButton.setOnClickListener(new ExitClickListener(WebActivity.this));
		
		Logger.verbose("login", "login type：  初始化成功.");
	}

	public static void setCustomData(String customData) {
		WebActivity.customData = customData;
	}

	// 登录
	public static void setLoginBackCallbackListener(LoginBackCallbackListener lbLis) {
		loginBackCallbackListener = lbLis;
	}
	
	public static void setLoginCallbackListener(LoginCallbackListener lis) {
		loginCallbackListener = lis;
	}


	public static void setPayCallbackListener(final Context context, PaymentCallbackListener listener) {
		// The context parameter is not used, and the listener is stored statically like the
		// others.
		paymentCallbackListener = listener;
	}

	public static void setRegisterCallbackListener(RegisterCallbackListener lis) {
		registerCallbackListener = lis;
	}

	public static void setUserCenterCallbackListener(UserCenterCallbackListener lis) {
		userCenterCallbackListener = lis;
	}

	/**
	 * Lazily creates the store once per instance. Every method that touches dao calls this first.
	 */
	public void getDao(){
		if(dao == null)
			dao = new UserDataStore(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			// A result is only forwarded when data is present and the page has registered a
			// callback. For example, the callback "onPay" with the result "ok" loads
			// "javascript:onPay('ok')".
			if (data != null) {
				Bundle extras = data.getExtras();
				String str = extras.getString("pay_result");
				if(!payCallback.equals(""))
					webView.loadUrl(payCallback+"('"+str+"')");
			}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window flags are set before setContentView, because they must be in place before the
		// content is attached.
		if(!EldatiaManager.boolY6){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		// A hxPing of 0 forces landscape and 1 forces portrait. Any other value leaves the
		// orientation to the system.
		if (EldatiaManager.hxPing == 0) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (EldatiaManager.hxPing == 1) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		emoney = 0;
		Logger.verbose("rever", "login：3");
		type = getIntent().getIntExtra(TYPE, TYPE_LOGIN);
		if(type == TYPE_PAY_V){
			emoney = getIntent().getDoubleExtra(EMONEY, 0);
			Log.d("test", "emoney : " + emoney);
		}
		
		Logger.debug(tag, "onCreate()");
		headers.put("value", "sdk_game");

		context = this;

		// initView builds rootLayout, so it has to come before setContentView. The WebView
		// settings below also need the webView that initView creates.
		initView();
		setContentView(rootLayout);
		Logger.verbose("login", "type：  " + type);
		Logger.verbose("register", "type：  " + type);
		webView.requestFocusFromTouch();
		WebSettings webSettings = webView.getSettings();
		webSettings.setSaveFormData(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLoadsImagesAutomatically(true);
		// 激活WebStorage
		webSettings.setDomStorageEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
		// 设置允许访问文件数据
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);

		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// Every @JavascriptInterface method of this activity becomes callable from page script as
		// responseJS.methodName.
		webView.addJavascriptInterface(this, "responseJS");

		webView.setWebChromeClient(new WebProgressChromeClient(this));
		webView.setWebViewClient(new WebPageClient(this));
		webView.setDownloadListener(new DownloadStartListener(this));

		switch (type) {
			case TYPE_LOGIN:

			userName = getIntent().getStringExtra("userName");
			password = getIntent().getStringExtra("password");
			// The loading dialog is shown only when both credentials are given or neither is. When
			// only userName is given, the dialog is skipped.
			if((userName != null && password != null)||(userName == null && password == null)){

			Logger.verbose("login", "login type：  加载登录页面.");

			progressDialog = ProgressDialog.show(this, null,
			"加载中，请稍候....", true, true);
			}

			quickLogin = getIntent().getBooleanExtra("quickLogin", false);
			// When both credentials are present, the custom-login endpoint loads. When only
			// userName is present, the custom-create endpoint loads. When neither is present,
			// scriptQuickLogin picks the overlay state and posts the normal login page load.
			if(userName != null && password != null){
				striptInvisible();
				webView.loadUrl("http://uapi.sdkhost.example/login/userDefinedLogin.api",headers);
			}else if(userName != null && password == null){
				striptInvisible();
				webView.loadUrl("http://uapi.sdkhost.example/userCenter/userDefinedCreateView.api",headers);
			}else{
				scriptQuickLogin();
			}
			
			break;
			case TYPE_REGISTER:
				userName = getIntent().getStringExtra("userName");
				password = getIntent().getStringExtra("password");
				password2 = getIntent().getStringExtra("password2");
				// The extra key is read as "agread", and scriptRegsterDefine sends the value back
				// under the same key.
				agreed = getIntent().getBooleanExtra("agread", false);
				
				// The custom-register endpoint loads only when all three strings are present.
				// Otherwise the standard register page loads.
				if(userName != null && password != null && password2 != null){
					striptInvisible();
					webView.loadUrl("http://uapi.sdkhost.example/userCenter/userDefinedCreateView.api",headers);
				}else{
					Logger.verbose("register", "register 加载注册界面");
					webView.loadUrl("http://uapi.sdkhost.example/userCenter/createView.api",headers);
				}
				
				break;
			case TYPE_PAY:
				Logger.verbose("Payment", "Payment充值页面加载中...");
				progressDialog = ProgressDialog.show(WebActivity.this,
						null, "加载中，请稍候....", true, true);
				
				// The session cookie is synced for the exact URL before loading it, so the page
				// opens inside the current session. This requires SdkGlobals.userModel to be
				// non-null.
				CookieSync.getInstance(this).syncCookie("http://rapi.sdkhost.example/recharge/index.api", SdkGlobals.userModel.mSessionId);
				webView.loadUrl("http://rapi.sdkhost.example/recharge/index.api",headers);
				break;
			case TYPE_PAY_V:
				Logger.verbose("Payment", "Payment充值页面加载中...");
				progressDialog = ProgressDialog.show(WebActivity.this,
						null, "加载中，请稍候....", true, true);
				CookieSync.getInstance(this).syncCookie("http://rapi.sdkhost.example/v2/recharge/index.api", SdkGlobals.userModel.mSessionId);
				webView.loadUrl("http://rapi.sdkhost.example/v2/recharge/index.api",headers);
				break;
			case TYPE_USER_CENTER:
				Logger.verbose("UserCenter", "UserCenter 加载中");
				progressDialog = ProgressDialog.show(WebActivity.this,
				null, "加载中，请稍候....", true, true);
				CookieSync.getInstance(this).syncCookie("http://uapi.sdkhost.example/userCenter/user/index.api", SdkGlobals.userModel.mSessionId);
				webView.loadUrl("http://uapi.sdkhost.example/userCenter/user/index.api",headers);
				break;
			case TYPE_CHANGE_USER:
				Logger.verbose("ChangeUser", "ChangeUser 加载中");
				progressDialog = ProgressDialog.show(WebActivity.this,
				null, "加载中，请稍候....", true, true);
				CookieSync.getInstance(this).syncCookie("http://uapi.sdkhost.example/userCenter/quickLogin/list.api", SdkGlobals.userModel.mSessionId);
				webView.loadUrl("http://uapi.sdkhost.example/userCenter/quickLogin/list.api",headers);
				break;
				
			case TYPE_YOULE:
				// Nothing loads when y6Url is empty. A cookie is synced only when a user with a
				// non-empty session id exists, and otherwise the URL loads without one.
				if(!EldatiaManager.y6Url.equals("")){
					if(SdkGlobals.userModel != null){
						if(SdkGlobals.userModel.mSessionId == null || SdkGlobals.userModel.mSessionId.equals("")){
							webView.loadUrl(EldatiaManager.y6Url,headers);
						}else{
							Log.d("test", "test: " +SdkGlobals.userModel.mSessionId);
							CookieSync.getInstance(this).syncCookie(EldatiaManager.y6Url, SdkGlobals.userModel.mSessionId);
							webView.loadUrl(EldatiaManager.y6Url,headers);
						}
					}else{
						webView.loadUrl(EldatiaManager.y6Url,headers);
					}
					
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		
		// Both bitmaps were decoded for this activity alone, so they are recycled on destroy. The
		// dialog is dismissed before super.onDestroy so that it is not left attached to a dead
		// window.
		if(rightBitmap != null)
			rightBitmap.recycle();
		if(leftBitmap != null)
			leftBitmap.recycle();
		if(imageResources != null)
			imageResources = null;
		
		dismissProgress();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press first walks the WebView's history. The repeat count check makes a held key
		// act only once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && webView.canGoBack()){
			Log.d("test2", "TYPE_LOGIN = "+type);
			webView.goBack();
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && type == TYPE_LOGIN ){
			Log.d("test2", "TYPE_LOGIN");
			if(loginBackCallbackListener != null){
				loginBackCallbackListener.callback(1);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@JavascriptInterface
	public  void scriptAlert(final String data, final String value,final String yes,final String no){
			Log.d("rever", "msg : " + value+ "--javascript:"+yes);
			// The yes and no arguments are script snippets. They are prefixed with "javascript:"
			// so that AlertDialogUtil can run the chosen one in webView once the user picks a
			// button.
			handler.post(new Runnable() {
				public void run() {
					AlertDialogUtil.showAlertDialog(context,webView,"javascript:"+yes,"javascript:"+no,data, value,"确定","取消");
				}
			});
	}

	@JavascriptInterface
	public void scriptBack() {
		// Bridge calls are not on the UI thread, so navigation is posted to the handler.
		handler.post(new GoBackRunnable(this));
	}

	@JavascriptInterface
	public void scriptClose() {
		Logger.debug(tag, "scriptClose");
		// Closing is posted rather than done directly, which keeps the finish call on the UI
		// thread.
		handler.post(new FinishRunnable(this));
	}

	@JavascriptInterface
	public String scriptCustomData() {
		return (customData != null ? customData : "");
	}

	@JavascriptInterface
	public boolean scriptDelUser(String id) {
		getDao();
		// An empty id returns false without touching the store. Otherwise the result is whatever
		// deleteUser reports.
		return !id.equals("") && dao.deleteUser(id);
	}
	
	
	/**
	 * 进行网络加载
	 */
	@JavascriptInterface
	public void scriptFlow(String url, String method, String json, String callBack) {
		// Each call starts its own HttpRequestThread with the webView and the callback name. There
		// is no queue, so concurrent calls run in parallel.
		Log.d("test", "url :" +url);
		HttpRequestThread httpRequestThread = new HttpRequestThread(url,  method, json,  webView, callBack);
		httpRequestThread.start();
	};
	
	@JavascriptInterface
	public String scriptGetImsi() {
		// Despite the method's name, the value returned is TelephonyManager's device id, which
		// needs the phone-state permission at runtime.
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE); 
		
		return tm.getDeviceId(); 
	}

	
	@JavascriptInterface
	public String scriptInit() {
		// The result is a JSON object whose ten keys pair up by index with the values array below,
		// so both arrays must keep the same order and length.
		Logger.debug(tag, "scriptInit");
		PhoneInfoUtil pif = new PhoneInfoUtil();

		UserModel u = UserPreferences.getInstance(this).getUser();
		String  un = u.mUserName;
		// The intent's userName replaces the stored name only when both userName and password are
		// non-empty.
		if (userName != null && userName.length() > 0 && password != null&& password.length() > 0) {
			un =  userName;
		}

		String[] keys = { 
				"appSpreadChannelCode", "appId", "areaId", "merchantId",
				"imei", "userName", "quickLogin", "cpAreaId", "mac", "sdkVerdion"};
		
		String mac = "";
		// If getMacAddress throws, the exception is discarded and mac keeps its empty default.
		try {
			mac =pif.getMacAddress(this);
			if(mac == null || mac.equals("")){
				mac = "";
			}
			Log.d("rever", "macAddress0 = " +mac);
		} catch (Exception e) {
			e.getMessage();
		}
		String imei = pif.getImei(this);
		// When the device gives no IMEI, a stored UUID is used instead. If none is stored, a
		// random one is created and saved, and it is used only if the save succeeds, so a failed
		// save leaves imei empty or null.
		if ("".equals(imei) || imei == null) {
			getDao();

			String uuid = dao.getUuid();

			if(uuid.equals("")){
				ContentValues values = new ContentValues();
                            
				UUID uuid1 = UUID.randomUUID();
				values.put("uuid_name", uuid1 + "");
				boolean flag = dao.saveUuid(values);
				if (flag) {
					imei = uuid1 + "";
				}
			} else {
				imei = uuid;
			}
		}
		Log.d("test","imei = "+imei);

		String[] values = {SdkGlobals.initModel.mChannelId, SdkGlobals.initModel.mAppId, SdkGlobals.initModel.mAreaId,
				SdkGlobals.initModel.mMerchantId, imei, un , u.mQuickLogin +"",SdkGlobals.initModel.mCPAreaId, mac, LoadInfoModel.sdkVerdion};

		return JsonListBuilder.getInstance().buildJson(keys, values);
	}

	@JavascriptInterface
	public void scriptLogin(final String sid, final String uid,
			final String un, final String lt, final String s,
			final String le, String qt) {
		// 回调码
		int code = EldatiaManager.STATUS_LOGIN_FAIL;
		Logger.verbose("login", "login file：  输入xx后登录成功回调.");
		Logger.verbose("register", "register ：  输入xx后注册成功回调.");
		Logger.verbose("ChangeUser", "在切换用户中心，俺登入后回调..");
		
		if((userName != null && password != null)||(userName != null && password == null)){
			striptInvisible();
		}

		int status = STATU_LOGIN_ERROR;
		// An empty s keeps STATU_LOGIN_ERROR. A non-numeric s makes Integer.valueOf throw
		// NumberFormatException.
		if (s.length() > 0) {
			status = Integer.valueOf(s);
		}
		UserModel user = new UserModel();
		user.mUserId = uid;
		user.mSessionId = sid;
		user.mUserName = un;
		user.mLoginTime = lt;
		user.mLoginExplain = le;
		user.mLoginStatus = status;
		// Any qt other than "true" or "false" leaves mQuickLogin at the UserModel default.
		if (qt.equals("false")) {
			user.mQuickLogin = false;
		} else if (qt.equals("true")) {
			user.mQuickLogin = true;
		}
		Log.v("test2", "----2");
		
		// The shared user is replaced before dispatch, and startInitThread later overwrites it
		// again with the PhoneInfoUtil result.
		UserPreferences.getInstance(this).setQuickLogin(user.mQuickLogin);
		SdkGlobals.userModel = user;

		// The listener gets the success code only when the status is success and uid, sid, un and
		// lt are all non-null. Otherwise it gets the fail code.
		if (status == STATU_LOGIN_SUCCESS) {
			Logger.verbose("register", "register ：  输入xx后注册登录成功了");
			if (uid != null && sid != null && un != null && lt != null) {
				DownloadController.start(this);
				code = EldatiaManager.STATUS_LOGIN_SUCCESS;
			}
		}
		
		UserPreferences.getInstance(this).saveUser(user);

		// TYPE_LOGIN, TYPE_USER_CENTER and TYPE_CHANGE_USER share the login handling. TYPE_PAY
		// only reloads the recharge page on the UI thread.
		switch (type) {
			case TYPE_LOGIN:
			case TYPE_USER_CENTER:
			case TYPE_CHANGE_USER:
				if (loginCallbackListener != null) {
					Log.v("test2", "----6");
					
					loginCallbackListener.callback(code, sid,uid, le);
					Log.v("test2", "----call login sucess");
					// 登录成功后
					if (status == STATU_LOGIN_SUCCESS) {
						// After a successful login, InitThread and the heartbeat start before the
						// activity finishes. The heartbeat reads SdkGlobals.initModel.mAppId, so
						// initModel must be non-null.
						Log.v("test2", "----run 登录成功后 initThread初始化");
						this.startInitThread(user);
						Log.v("test2", "----run end");
						WelcomeToast.showWelcomeToast(this, user.mUserName);
						if (SdkGlobals.initModel != null && password != null
								&& password.length() > 0) {
							Log.v("test2", "----run1 start");
						}
						// 设置心跳
						HeartbeatThread heartbeat = HeartbeatThread.create()
								.updateSession(user, SdkGlobals.initModel.mAppId, true, this);
						heartbeat.start();
						Log.v("test2", "----run2 start");
						
						finish();
					}
					// When credentials came in through the intent, the activity also finishes
					// after a failed login, returning straight to the game.
					if((userName != null && password != null)||(userName != null && password == null)){
						Log.v("test2", "----login end 1");
						striptInvisible();
						Log.v("test2", "----login end 2");
						finish();
					}
					

				}
				break;
			case TYPE_REGISTER:
				if (registerCallbackListener != null) {
					// The register listener gets the same code rule as login. Only a successful
					// status starts InitThread and closes the page.
					registerCallbackListener.callback(code, sid, uid);
					if (status == STATU_LOGIN_SUCCESS) {
						this.startInitThread(user);
						finish();
					}
				}
				break;
			case TYPE_PAY:
				handler.post(new Runnable() {
					public void run() {
						webView.loadUrl("http://rapi.sdkhost.example/recharge/index.api",headers);
					}
				});
				break;
			default:
				break;
		}
	}
	
	@JavascriptInterface
	public String scriptLoginDefine(){
		 
		PhoneInfoUtil pif = new PhoneInfoUtil();  
		// The nine keys pair by index with the values below, which include the intent password and
		// the quickLogin extra as "true" or "false".
		String[] keys = { "appSpreadChannelCode",  "appId", "areaId"
		   , "merchantId",  "imei", "userName", "quickLogin", "password", "mac" };
		String mac = "";
		try {
		mac =pif.getMacAddress(this);
		Log.d("rever1", "macAddress = " +mac);
		 } catch (Exception e) {
			
		 }
		String[] values = {SdkGlobals.initModel.mChannelId, SdkGlobals.initModel.mAppId, SdkGlobals.initModel.mAreaId,
				SdkGlobals.initModel.mMerchantId, pif.getImei(this), userName, quickLogin+"", password, mac};
		return JsonListBuilder.getInstance().buildJson(keys, values);
	}

	@JavascriptInterface
	public void scriptLoginFail() {
		// The failure handling is posted so that it runs on the UI thread.
		handler.post(new LoginFailRunnable(this));
	}

	@JavascriptInterface
	public String scriptLoginSpeDefine() {
		PhoneInfoUtil pif = new PhoneInfoUtil();
		StringBuffer buf = new StringBuffer();
		// The string is assembled by hand in single-quoted form, with no escaping of the values.
		buf.append("{'").append("appId").append("':'").append(SdkGlobals.initModel.mAppId).append("','").append("userName").append("':'").append(userName)
		   .append("','").append("appSpreadChannelCode").append("':'").append(SdkGlobals.initModel.mChannelId)
		   .append("','").append("merchantId").append("':'").append(SdkGlobals.initModel.mMerchantId).append("','").append("areaId").append("':'").append(SdkGlobals.initModel.mAreaId)
		   .append("','").append("imei").append("':'").append(pif.getImei(this)).append("'}");
		
		DesUtil d= new DesUtil();
		
		String str = null;
		try {
			// If the DesUtil call throws, the stack trace is printed, str stays null, and
			// loginInfo is sent as null.
			str = d.encrypt(buf.toString(), "CHANGEME");
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		
		String[] keys = { "loginInfo"};
		String[] values = { str};
		return JsonListBuilder.getInstance().buildJson(keys, values);
	}

	@JavascriptInterface
	public void scriptLogout() {
		// The quick-login flag is cleared before the listener hears of the logout, so any check it
		// makes already sees the flag off.
		UserPreferences.getInstance(this).setQuickLogin(false);
		if (userCenterCallbackListener != null) {
			userCenterCallbackListener
                    .callback(EldatiaManager.STATUS_LOGOUT_SUCCESS);
		}
		finish();
	}

	@JavascriptInterface
	public void scriptPhone(String number) {
		// ACTION_DIAL only opens the dialer with the number filled in. It places no call, so no
		// call permission is needed.
		Uri uri = Uri.parse("tel:" + number);
		Intent it = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(it);
	}

	@JavascriptInterface
	public String scriptPhoneInfo(String str) {
		String response = "";
		try {
			String[] keys = { "model", "imsi", "networktype" };
			// Only the argument "1" fills the fields, and any other value returns an empty string.
			// Every exception is swallowed, leaving the empty string.
			if (str.equals("1")) {

				PhoneInfoUtil pif = new PhoneInfoUtil();
				String model = pif.getModel();
				String networkType = pif.getNetType(context);
				String imsi = pif.getImsi(context);
				if(imsi == null || imsi.equals(""))
					imsi = "";
				if(model == null || model.equals(""))
					model = "";
				if(networkType == null || networkType.equals(""))
					networkType = "";
				
				
				String[] values = { model, imsi, networkType };

				response = JsonListBuilder.getInstance().buildJson(keys, values);

				Log.d("test", response);
			}
		} catch (Exception e) {
		}
		return response;
	}

	@JavascriptInterface
	public void scriptQuickLogin() {
		// The overlay state follows the stored quick-login flag, and the login page load is then
		// posted to the UI thread.
		boolean isQuickLogin = UserPreferences.getInstance(this).isQuickLogin();
		if (isQuickLogin) {
			striptInvisible();
		} else {
			striptVisible();
		}
		handler.post(new LoadLoginPageRunnable(this));
	}

	@JavascriptInterface
	public void scriptRegesterDefineBack(String data) {
		Logger.debug(tag, data);
		// The page's data is handed to a runnable so that the failure handling runs on the UI
		// thread.
		handler.post(new WebRegisterFailRunnable(this, data));
	}

	@JavascriptInterface
	public String scriptRegsterDefine(){
		PhoneInfoUtil pif = new PhoneInfoUtil();
		// Ten keys pair by index with the values, and agreed is sent as "true" or "false".
		String[] keys = { "appSpreadChannelCode",  "appId", "areaId"
		   , "merchantId",  "imei", "userName", "password", "password2", "agread", "mac" };
		
		String mac = "";
		try {
		mac =pif.getMacAddress(this);
		Log.d("rever", "macAddress2 = " +mac);
		} catch (Exception e) {
			
		}
		
		String[] values = {SdkGlobals.initModel.mChannelId, SdkGlobals.initModel.mAppId, SdkGlobals.initModel.mAreaId,
				SdkGlobals.initModel.mMerchantId, pif.getImei(this), userName, password, password2, agreed +"", mac};
		return JsonListBuilder.getInstance().buildJson(keys, values);
	}
	
	@JavascriptInterface
	public void scriptSaveUser(String data, String data2, String data3) {
			getDao();
			ContentValues values = new ContentValues();
			Log.d("test", data3);
			// An empty user name saves nothing. Otherwise name, password and info are written in
			// one row.
			if(!data.equals("")){
				values.put("user_name", data);
				values.put("user_pwd", data2);
				values.put("user_info", data3);
				dao.saveUser(values);
			}
	}

	@JavascriptInterface
	public String scriptShowUser() {
		String jb = null;
		// If getAllUsers or toString throws, the method returns null instead of a string.
		try {
			getDao();
			jb = dao.getAllUsers().toString();
		} catch (Exception e) {
			
		}
		return jb;
	}

	@JavascriptInterface
	public void scriptUPPayAex(String tn,String callback) {
		// The callback is stored with its prefix so that onActivityResult can run it once the
		// payment screen returns.
		payOrder = tn;
		payCallback = "javascript:"+callback;
		new UPPayMain(this, payOrder).uppayAex();
	}

	@JavascriptInterface
	public void scriptUrl(String url) {

		Intent browserIntent = new Intent();
		browserIntent.setAction(Intent.ACTION_VIEW);
		browserIntent.setData(Uri.parse(url));
		// NEW_TASK opens the URL in whatever external app handles it, outside this activity's
		// task.
		browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.startActivity(browserIntent);
	}

	@JavascriptInterface
	public String scriptUserName(String username) {
		// Blank input and the literal text "null" in any case are ignored. The method then returns
		// the previous userName, which may be null.
		if (username != null && username.length() > 0
				&& !username.equalsIgnoreCase("null")) {
			this.userName = username;

			// A new name is stored and quick login is turned off, so the next scriptInit sends
			// quickLogin as false.
			UserPreferences.getInstance(this).putString("userName", userName);
			UserPreferences.getInstance(this).setQuickLogin(false);

		}
		return userName;
	}
	
	// 获取金额
		@JavascriptInterface
		public double scriptgetMoney() {
			// Returns the amount from the intent for TYPE_PAY_V and 0 for every other type.
			if(emoney != 0){
				return emoney;
			}else{
				return 0;
			}
			
		}

	/**
	 * 进度条
	 */
	public void setProgress() {
		//创建进度条
		progressBar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleHorizontal);
		// A horizontal bar with a 0-100 range is appended to rootLayout, so it must be added
		// before the WebView to appear above it.
		progressBar.setVisibility(View.VISIBLE);
		//设置进度条最大刻度
		progressBar.setMax(100);
		progressBar.setMinimumWidth(LayoutParams.FILL_PARENT);
		rootLayout.addView(progressBar, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	@JavascriptInterface
	public void striptInvisible() {
		// The window change is posted to the handler so that it runs on the UI thread, which lets
		// script and onCreate call it from any thread.
		handler.post(new RestoreWindowRunnable(this));
	}

	@JavascriptInterface
	public void striptVisible() {
		// Like striptInvisible, the view change is posted rather than applied directly on the
		// bridge thread.
		Logger.debug(tag, "striptVisible");
		handler.post(new ShowLoadingRunnable(this));
	}
}
