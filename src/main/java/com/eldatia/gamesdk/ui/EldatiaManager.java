/*
 * A singleton facade that the game calls for SDK setup, login, logout, payment, registration and
 * update checks. Each entry point reads or fills the shared SdkGlobals models. It then either
 * starts a worker thread, whose result comes back through a Handler, or opens WebActivity with a
 * "type" extra after registering the caller's listener on WebActivity through a static setter.
 * Call getIntance before each use, because it stores the Context that the other methods use. init
 * must succeed first; otherwise many calls report STATUS_INIT_FAIL. Logout goes through
 * logoutThread, which starts at most one LogoutThread while mLogoutFlag stays set.
 */
package com.eldatia.gamesdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.eldatia.gamesdk.data.SdkGlobals;
import com.eldatia.gamesdk.data.model.InitModel;
import com.eldatia.gamesdk.manager.AreaIdThread;
import com.eldatia.gamesdk.manager.HeartbeatThread;
import com.eldatia.gamesdk.manager.LoginThread;
import com.eldatia.gamesdk.manager.LogoutThread;
import com.eldatia.gamesdk.manager.VersionCheckThread;
import com.eldatia.gamesdk.manager.service.DownloadController;
import com.eldatia.gamesdk.ui.listener.AutoUpdateCallbackListener;
import com.eldatia.gamesdk.ui.listener.InitCallbackListener;
import com.eldatia.gamesdk.ui.listener.LoginBackCallbackListener;
import com.eldatia.gamesdk.ui.listener.LoginCallbackListener;
import com.eldatia.gamesdk.ui.listener.LogoutCallbackListener;
import com.eldatia.gamesdk.ui.listener.PaymentCallbackListener;
import com.eldatia.gamesdk.ui.listener.RegisterCallbackListener;
import com.eldatia.gamesdk.ui.listener.UserCenterCallbackListener;
import com.eldatia.gamesdk.utils.CookieSync;
import com.eldatia.gamesdk.utils.InputValidator;
import com.eldatia.gamesdk.utils.Logger;
import com.eldatia.gamesdk.utils.UserPreferences;

/**
 * The status codes below are the int values passed to the listener callbacks. Several methods also
 * report STATUS_INIT_FAIL for failures other than initialisation, such as having no logged-in
 * user.
 */
public class EldatiaManager {
    // 初始化成功
    public final static int STATUS_INIT_SUCCESS = 1;
    // 初始化失败
    public final static int STATUS_INIT_FAIL = 2;
    // 注册成功
    public final static int STATUS_REGISTER_SUCCESS = 3;
    // 该手机号码已被注册
    public final static int STATUS_HAD_REGISTER = 4;
    // 注册码错误
    public final static int STATUS_VERCODE_ERROR = 7;
    // 注册失败
    public final static int STATUS_REGISTER_FAIL = 6;
    // 登录错误
    public final static int STATUS_LOGIN_ERROR = 8;
    // 登录成功
    public final static int STATUS_LOGIN_SUCCESS = 9;
    // 登录失败
    public final static int STATUS_LOGIN_FAIL = 10;
    // 支付成功
    public final static int STATUS_PAY_SUCCESS = 11;
    // 支付失败
    public final static int STATUS_PAY_FAIL = 12;
    // 不作处理
    public final static int STATUS_NO_HANDLE = 13;
    // 注销成功
    public final static int STATUS_LOGOUT_SUCCESS = 14;
    // 注销失败
    public final static int STATUS_LOGOUT_FAIL = 15;

    /**
     * These are the names of the manifest meta-data entries that getApiCode reads when init falls
     * back to the manifest. That path succeeds only if all four are present.
     */
    private static String APP_CHANNEL_ID = "channel_id";
    private static String APP_ID = "app_id";
    private static String APP_MERCHANT_ID = "merchant_id";
    private static String APP_AREA_ID = "area_id";

    /**
     * mContext is replaced on every getIntance call, so each method uses the most recently passed
     * Context. getApiCode and autoUpdate cast it to Activity.
     */
    static Context mContext = null;
    /**
     * showYouleView sets both boolY6 and y6Url before starting WebActivity. Nothing in this class
     * resets them.
     */
    public static boolean boolY6 = false;
    public static String y6Url = "";
    public static int hxPing = 111111;

    // 游戏调用实例
    private static EldatiaManager mInstance = null;
    //自动更新
    AutoUpdateCallbackListener mAutoUpdateCallbackListener;
    // 注销回调
    LogoutCallbackListener mLogoutCallbackListener;
    //注销回掉是否只执行一次
    boolean mLogoutFlag = false;

    // 更新提示框
    AlertDialog.Builder mDownAlertDialog;

    /**
     * Receives the LogoutThread result. It is created once per manager, so with the singleton
     * every logout request shares it.
     */
    private Handler mHandler = new LogoutResultHandler(this);

    private EldatiaManager() {}
    private ActivityInfo activityInfo = null;

    /**
     * Reads an application-level meta-data value through the PackageManager entry for the
     * Context's own activity component. Any failure is caught and yields null, which init treats
     * as a missing key. Failures include a Context that is not an Activity, no meta-data bundle,
     * or a key whose value is not a String. As a side effect, the looked-up ActivityInfo is stored
     * in activityInfo.
     */
    private String getApiCode(Context context, String key) {
        String value = null;
        try {
            activityInfo = context.getPackageManager().getActivityInfo(
                    ((Activity) context).getComponentName(),
                    PackageManager.GET_META_DATA);
            value = (String) activityInfo.applicationInfo.metaData
                    .get(key);
        } catch (Exception e) {
        	
            e.printStackTrace();
        }
        return value;
    }
    public static EldatiaManager getIntance(Context context) {
        // The instance is created lazily, but mContext is overwritten on every call. For example,
        // calling from WelcomeActivity and then from HomeActivity leaves mContext pointing at
        // HomeActivity.
        if (mInstance == null) {
            mInstance = new EldatiaManager();
        }
        mContext = context;

        return mInstance;
    }


    /**
     * 注销控制
     *
     * @param method 1默认渠道的注销 2自定义渠道注销
     */
    private void logoutThread(int method) {
        // The first call starts a LogoutThread and sets mLogoutFlag; every later call does nothing
        // and invokes no callback, since this method never clears the flag. It reads fields of
        // both userModel and initModel, so both must be non-null. Callers check userModel before
        // calling.
        if (!mLogoutFlag) {
            HeartbeatThread.setRunning(false);
            new LogoutThread(mHandler, SdkGlobals.userModel.mUserId,
                    SdkGlobals.userModel.mUserName, SdkGlobals.initModel.mAppId,
                    SdkGlobals.userModel.mSessionId, method).start();
            mLogoutFlag = true;
        }
    }

    public static void setHxPing(int mHxPing) {
        hxPing = mHxPing;
    }

    /**
     * 退出
     */
    public void appExit() {
        // Drops both shared models, so isLogin returns false and init checks elsewhere fail until
        // init runs again. It also stops the heartbeat and the download controller and clears
        // cookies.
        SdkGlobals.initModel = null;
        SdkGlobals.userModel = null;
        HeartbeatThread.setRunning(false);
        DownloadController.stop(mContext);
        CookieSync.getInstance(mContext).clear();
    }

    /**
     * 自动升级sdk，游戏更新
     */
    public void autoUpdate(AutoUpdateCallbackListener callback ,boolean flag) {
        // Does nothing and calls nothing back when callback is null or init has not run. The
        // callback is stored in mAutoUpdateCallbackListener, where UpdateCheckHandler, built with
        // this manager, can reach it. flag is passed to that handler unchanged.
        if (callback != null && SdkGlobals.initModel != null) {
            DownloadController.start(mContext);
            mAutoUpdateCallbackListener = callback;
            new VersionCheckThread((Activity) mContext,SdkGlobals.initModel.mAppId,
                    SdkGlobals.initModel.mChannelId,new UpdateCheckHandler(this, flag)).start();
        }
    }

    /**
     * 初始化
     */
    public void init() {
        // Passing nulls makes the two-argument overload fall through to the manifest-only
        // init(callback), here with no callback.
        init(null, null);
    }

    /**
     * 初始化
     */
    public void init(InitModel initModel, InitCallbackListener callback) {
        // A model is used as given only when its channel, app and merchant ids are all non-null;
        // mAreaId is not checked on this path. Otherwise, including when the model is null, the
        // manifest path runs, and that path also needs area_id. For example, a model with a null
        // mMerchantId is ignored entirely, and SdkGlobals.initModel is filled from meta-data
        // instead.
        if (initModel!=null){
            if (initModel.mChannelId != null && initModel.mAppId != null
                    && initModel.mMerchantId != null) {
                // The caller's object itself becomes the shared model, so later writes to it,
                // including those by setCPAreaId, are seen through both references.
                SdkGlobals.initModel = initModel;
                SdkGlobals.gamePackage=mContext.getPackageName();
                if (callback != null) {
                    callback.callBack(STATUS_INIT_SUCCESS);
                }
            }else{
                init(callback);
            }
        }else{
            init(callback);
        }
    }

    /**
     * 初始化
     *
     * @param callback
     */
    public void init(InitCallbackListener callback) {
        // Success needs all four meta-data values to be non-null. An existing SdkGlobals.initModel
        // is reused with only these four fields overwritten, so other fields such as mCPAreaId
        // keep their previous values. If any key is missing, nothing changes and the callback gets
        // STATUS_INIT_FAIL.
        String channelID = getApiCode(mContext, APP_CHANNEL_ID);
        String appID = getApiCode(mContext, APP_ID);
        String merchantID = getApiCode(mContext, APP_MERCHANT_ID);
        String mCPAreaId = getApiCode(mContext, APP_AREA_ID);
        int state = STATUS_INIT_FAIL;
        if (channelID != null && appID != null && merchantID != null && mCPAreaId != null) {
            if (SdkGlobals.initModel == null) {
                SdkGlobals.initModel = new InitModel();
            }
            SdkGlobals.initModel.mChannelId = channelID;
            SdkGlobals.initModel.mAppId = appID;
            SdkGlobals.initModel.mMerchantId = merchantID;
            SdkGlobals.initModel.mAreaId=mCPAreaId;
            SdkGlobals.gamePackage=mContext.getPackageName();
            state = STATUS_INIT_SUCCESS;
        }
        if (callback != null) {
            callback.callBack(state);
        }
    }


    /**
     * 初始化并登陆
     *
     * @param context
     * @param initModel
     * @param callback
     */

    public void initlogoin(Context context, InitModel initModel,
                           LoginCallbackListener callback) {
        // Runs init with the given model and an InitLoginListener that holds this manager, the
        // context and the login callback. That listener receives the init status.
        EldatiaManager.getIntance(context).init(initModel,
                new InitLoginListener(this, context, callback));

    }


    public boolean isLogin() {
        // True only when a user model exists and its mUserId is non-null.
        boolean state=false;
        if (SdkGlobals.userModel!=null&&SdkGlobals.userModel.mUserId!=null){
            state= true;
        }
        return state;
    }

    /**
     * 登陆 方式一：直接跳转到登陆界面进行登陆-可能需要自动登陆
     *
     * @param context
     * @param callback
     */
    public void login(Context context, LoginCallbackListener callback) {
        // Wraps the caller's listener in ManagerLoginCallback and opens the login screen with no
        // prefilled credentials.
        EldatiaManager.getIntance(context).showLoginView(
                new ManagerLoginCallback(this, callback));
    }


    public void loginDefine(String userName,LoginCallbackListener callback){
        // Logs in with a game-supplied user name on a LoginThread, with results going to a
        // DefineLoginHandler built from this manager and the callback. It does nothing if mContext
        // or the callback is null. Cookies are cleared before either outcome.
        Logger.verbose("define_login","从游戏方登录");
        if (mContext!=null && callback!=null){
            CookieSync.getInstance(mContext).clear();
            if (SdkGlobals.initModel==null){
                callback.callback(STATUS_INIT_FAIL, null, null, null);
            }else{
                new LoginThread(mContext, userName,  SdkGlobals.initModel, new DefineLoginHandler(this, callback)).start();
            }
        }
    }
    /**
     * 注销当前账号
     */
    public void logout(LogoutCallbackListener callback) {
        // The listener is stored before the check, so the no-user path and the thread path both
        // use the same field. With no user, failure is reported synchronously. With a user, the
        // result arrives later through mHandler, or not at all if mLogoutFlag was already set.
        mLogoutCallbackListener = callback;
        CookieSync.getInstance(mContext).clear();
        if (SdkGlobals.userModel != null)
            logoutThread(1);
        else {
            mLogoutCallbackListener.callback(STATUS_LOGOUT_FAIL);
        }
    }

    /**
     * 清除登录过的当前账号
     *
     * @param callback
     */
    public void logoutAll(LogoutCallbackListener callback) {
        // Quick login is turned off in stored preferences before logging out with method 1, so the
        // preference changes even when logout then fails for lack of a user.
        UserPreferences.getInstance(mContext).setQuickLogin(false);
        logout(callback);
    }

    public void logoutAllDefine(LogoutCallbackListener callback) {
        // Same as logout, but passes method 2 to LogoutThread and leaves the quick-login
        // preference unchanged.
        mLogoutCallbackListener = callback;
        CookieSync.getInstance(mContext).clear();
        if (SdkGlobals.userModel != null)
            logoutThread(2);
        else {
            mLogoutCallbackListener.callback(STATUS_LOGOUT_FAIL);
        }
    }

    /**
     * 注销当前账号自动登陆
     *
     * @param context
     * @param callback
     */
    public void logoutLogin(Context context, InitModel initModel,
                            LoginCallbackListener callback) {
        // Logs out through logoutAll with a LogoutCallbackHandler that carries the context, model
        // and login callback for the step after the logout status.
        EldatiaManager.getIntance(context).logoutAll(
                new LogoutCallbackHandler(this, context, initModel, callback));
    }


    /**
     * 自定义区服ID
     *
     * @param areaId
     */
    public void setCPAreaId(String areaId) {
        // Stores the area id in mCPAreaId, which is separate from the mAreaId read at init.
        // Without an init model the call is ignored. AreaIdThread sends the id only when a user
        // session exists, so setting it before login updates only the local model.
        if (SdkGlobals.initModel != null) {
            SdkGlobals.initModel.mCPAreaId = areaId;
            if (SdkGlobals.userModel != null) {
                new AreaIdThread(SdkGlobals.userModel.mSessionId, areaId).start();
            }
        }
    }

    /**
     * 切换用户
     *
     * @param callback
     */
    public void showChangeUser(LoginCallbackListener callback) {
        Logger.verbose("ChangeUser", "ChangeUser");
        // The listener reaches WebActivity through a static setter before the Intent starts it,
        // since the Intent carries only the type extra. Init counts as done only when mAppId is
        // also set.
        if (mContext != null && callback != null) {
            if (SdkGlobals.initModel == null || SdkGlobals.initModel.mAppId == null) {
                callback.callback(STATUS_INIT_FAIL, null, null, null);
            } else {
                WebActivity.setLoginCallbackListener(callback);
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("type", WebActivity.TYPE_CHANGE_USER);
                mContext.startActivity(intent);
            }
        }
    }
    /**
     * 用户中心
     *
     * @param callback
     */
    public void showUserCenter(UserCenterCallbackListener callback) {
        Logger.verbose("UserCenter", "UserCenter");
        // Same checks and hand-off as showChangeUser, using TYPE_USER_CENTER and a
        // UserCenterCallbackListener.
        if (mContext != null && callback != null) {
            if (SdkGlobals.initModel == null || SdkGlobals.initModel.mAppId == null) {
                callback.callback(STATUS_INIT_FAIL);
            } else {
                WebActivity.setUserCenterCallbackListener(callback);
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("type", WebActivity.TYPE_USER_CENTER);
                mContext.startActivity(intent);
            }
        }
    }


    public void showLoginBackView(LoginBackCallbackListener callback) {
        // Only registers the back-key listener on WebActivity; no screen is opened.
        WebActivity.setLoginBackCallbackListener(callback);
    }

    /**
     * 显示登陆界面
     *
     * @param callback
     */
    public void showLoginView(LoginCallbackListener callback) {
        // With no prefilled credentials, validation and the credential extras are skipped.
        showLoginView(callback,null,null,false);
    }

    public void showLoginView(LoginCallbackListener callback, String username, String password, boolean isQuickLogin) {
        // Cookies are cleared on every attempt, even one that then fails the init check. A
        // supplied username must pass checkUsername. If it fails, the method returns after the
        // listener is registered, without opening the screen or calling the callback. The password
        // is not validated and may be null. DownloadController starts only after the screen is
        // launched.
        Logger.verbose("login", "login： start");
        Logger.verbose("rever", "login：1" + username + "--" + isQuickLogin);
        if (mContext != null && callback != null) {
            CookieSync.getInstance(mContext).clear();
            if (SdkGlobals.initModel == null) {
                callback.callback(STATUS_INIT_FAIL, null, null, null);
            } else {
                WebActivity.setLoginCallbackListener(callback);
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("type", WebActivity.TYPE_LOGIN);// 登陆界面
                if (username != null) {
                    if (!InputValidator.checkUsername(username,mContext)) {
                        return;
                    }
                    intent.putExtra("userName", username);
                    intent.putExtra("password", password);
                    intent.putExtra("quickLogin", isQuickLogin);
                }
                Logger.verbose("rever", "login：2");
                Logger.verbose("login", "login： start Activity");
                mContext.startActivity(intent);
                DownloadController.start(mContext);
            }
        }
    }

    /**
     * 切换账号自动登陆
     *
     * @param context
     * @param callback
     */
    public void showLogoutLoginView(Context context, InitModel initModel,
                                    LoginCallbackListener callback) {
        logoutLogin(context, initModel, callback);
    }

    /**
     * 支付
     *
     * @param callback
     */
    public void showPaymentView(PaymentCallbackListener callback) {
        showPaymentView(null, callback);
    }

    public void showPaymentView(String customData, PaymentCallbackListener callback) {
        // Two separate checks both report STATUS_INIT_FAIL: a missing init model or app id, and no
        // logged-in user. customData is passed to WebActivity only when it is non-null.
        Logger.verbose("Payment", "支付页面.");
        if (mContext != null && callback != null) {
            if (SdkGlobals.initModel == null || SdkGlobals.initModel.mAppId == null) {
                callback.callback(STATUS_INIT_FAIL);
            } else {
                if (SdkGlobals.userModel == null || SdkGlobals.userModel.mUserId == null) {
                    callback.callback(STATUS_INIT_FAIL);
                } else {
                    WebActivity.setPayCallbackListener(mContext, callback);
                    if (customData != null) {
                        WebActivity.setCustomData(customData);
                    }
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("type", WebActivity.TYPE_PAY);
                    mContext.startActivity(intent);
                }
            }
        }
    }

    public void showPaymentViewV2(String customData, double eMoney, PaymentCallbackListener callback) {
        // Adds an amount check in which a negative eMoney reports STATUS_INIT_FAIL while zero is
        // accepted. For example, -0.01 fails, and 0.0 opens TYPE_PAY_V with an emoney extra of
        // 0.0.
        Logger.verbose("Payment", "支付页面.");
        if (mContext != null && callback != null) {
            if (SdkGlobals.initModel == null || SdkGlobals.initModel.mAppId == null) {
                callback.callback(STATUS_INIT_FAIL);
            } else {
                if (SdkGlobals.userModel == null || SdkGlobals.userModel.mUserId == null) {
                    callback.callback(STATUS_INIT_FAIL);
                } else if (eMoney < 0) {
                    callback.callback(STATUS_INIT_FAIL);
                } else {
                    WebActivity.setPayCallbackListener(mContext, callback);
                    if (customData != null) {
                        WebActivity.setCustomData(customData);
                    }
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("type", WebActivity.TYPE_PAY_V);
                    intent.putExtra("emoney", eMoney);
                    mContext.startActivity(intent);
                }
            }
        }
    }

    public void showYouleView(String url, String appId) {
        // Unlike the other screens, this performs no init, login or context check. It appends the
        // app id as a query parameter, so url "u" with appId "42" gives "u?appid=42". The result
        // is published through the static fields before WebActivity starts.
        boolY6 = true;
        y6Url = url + "?appid=" + appId;
        Log.d("test", y6Url);
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("type", WebActivity.TYPE_YOULE);
        mContext.startActivity(intent);
    }

    public void showRegistererView(RegisterCallbackListener callback) {
        // Null credentials mean no validation and no extras. register_agree defaults to true but
        // is sent only together with credentials.
        showRegistererView(callback,null,null,null,true);
    }
    /**
     * 显示注册界面
     *
     * @param callback
     */
    public void showRegistererView(RegisterCallbackListener callback,String username,
                                   String password, String conpassword, boolean register_agree) {
        // If any of the three credential strings is null, none are validated or sent and the plain
        // register screen opens. Otherwise the username and both passwords must pass
        // InputValidator. Any failure returns after the listener is registered, with no screen and
        // no callback. The type extra is added after the if/else, so both paths set it.
        Logger.verbose("register", "register 显示注册页面");
        if (mContext != null && callback != null) {
            if (SdkGlobals.initModel == null) {
                Logger.verbose("register", "register 初始化失败");
                callback.callback(STATUS_INIT_FAIL, null, null);
            } else {
                WebActivity.setRegisterCallbackListener(callback);
                Intent intent = new Intent(mContext, WebActivity.class);
                if (username == null || password == null || conpassword == null) {
                }else{
                    if (!InputValidator.checkUsername(username,mContext)
                            || !InputValidator.checkPassword(password,mContext)
                            || !InputValidator.checkPassword(conpassword,mContext)) {
                        return;
                    }
                    intent.putExtra("userName", username);
                    intent.putExtra("password", password);
                    intent.putExtra("password2", conpassword);
                    intent.putExtra("agread", register_agree);
                }
                intent.putExtra("type", WebActivity.TYPE_REGISTER);
                mContext.startActivity(intent);

            }
        }
    }

}
