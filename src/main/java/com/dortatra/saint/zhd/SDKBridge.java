/*
 * Static bridge between the game and the EldatiaManager SDK. init must run first, because it
 * creates the shared mHandler and mSDKManager that every other method uses. Login, payment,
 * user-center and logout results arrive through SDK listeners. They are shown as toasts or
 * forwarded to native methods that report the login token and logout to the game engine.
 */
package com.dortatra.saint.zhd;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.dortatra.saint.Utility;
import com.eldatia.gamesdk.data.model.InitModel;
import com.eldatia.gamesdk.data.model.LoadInfoModel;
import com.eldatia.gamesdk.ui.EldatiaManager;
import com.eldatia.gamesdk.ui.listener.AutoUpdateCallbackListener;
import com.eldatia.gamesdk.ui.listener.InitCallbackListener;
import com.eldatia.gamesdk.ui.listener.LoginCallbackListener;
import com.eldatia.gamesdk.ui.listener.LogoutCallbackListener;
import com.eldatia.gamesdk.ui.listener.PaymentCallbackListener;
import com.eldatia.gamesdk.ui.listener.UserCenterCallbackListener;

public class SDKBridge {
	private static final String TAG = "SaintCard";
	
	/**
	 * These identifiers are sent to the SDK only once, inside the InitModel built by init.
	 */
	private static final String APPID = "YOUR_APP_ID";
	private static final String AREAID = "001";
	private static final String CHANNELID = "YOUR_CHANNEL_ID";
	private static final String MERCHANTID = "YOUR_MERCHANT_ID";
	/**
	 * Created in init, so posted runnables run on the looper of the thread that called init.
	 */
	private static Handler mHandler;
	private static EldatiaManager mSDKManager;
	
	/**
	 * serverId is captured, and after a successful login it becomes the SDK's CP area id.
	 */
	public static void showLogin(final String serverId) {
		mSDKManager.showLoginView(new LoginCallbackListener() {
			@Override
			public void callback(int status, String sessionId, String userId,
					String loginExplain) {
				switch (status) {
				case EldatiaManager.STATUS_LOGIN_SUCCESS:
					// The SDK user id is passed both as the user id and as the platform user id,
					// with the session id between them.
					nativePlatformTokenVerification(userId, sessionId, userId);
					mSDKManager.setCPAreaId(serverId);
					break;
				case EldatiaManager.STATUS_LOGIN_FAIL:
					Toast.makeText(SaintCard.getContext(), "登录失败",
							Toast.LENGTH_LONG).show();
					break;
				case EldatiaManager.STATUS_INIT_FAIL:
					Toast.makeText(SaintCard.getContext(), "初始化失败",
							Toast.LENGTH_LONG).show();
					break;
				}
			}
		});
	}
	
	public static void init() {
		mHandler = new Handler();
		// getIntance is the SDK's own spelling of the accessor.
		mSDKManager = EldatiaManager.getIntance(SaintCard.getContext());
		InitModel model = new InitModel();
		model.mChannelId = CHANNELID;
		model.mAreaId = AREAID;
		model.mAppId = APPID;
		model.mMerchantId = MERCHANTID;
		mSDKManager.init(model, new InitCallbackListener() {
			public void callBack(int state) {
				Log.i(TAG, "" + state);
				// Only STATUS_INIT_SUCCESS is matched; every state is logged first.
				switch (state) {
				case EldatiaManager.STATUS_INIT_SUCCESS:
					mHandler.post(new Runnable() {
						public void run() {

						}
					});
					break;
				}
			}
		});
	}
	
	public static void showPaymentView(String callBackInfo, int amount) {
		// callBackInfo and amount are handed to the SDK unchanged; a result is only reported as a
		// toast.
		mSDKManager.showPaymentViewV2(callBackInfo, amount,
				new PaymentCallbackListener() {
					public void callback(int status) {
						switch (status) {
						case EldatiaManager.STATUS_PAY_SUCCESS:
							Toast.makeText(SaintCard.getContext(), "支付成功",
									Toast.LENGTH_LONG).show();
							break;
						case EldatiaManager.STATUS_PAY_FAIL:
							Toast.makeText(SaintCard.getContext(), "初始化失败",
									Toast.LENGTH_LONG).show();
							break;
						case EldatiaManager.STATUS_INIT_FAIL:
							Toast.makeText(SaintCard.getContext(), "初始化失败",
									Toast.LENGTH_LONG).show();
							break;
						}
					}
				});
	}
	
	public static void dispose() {
		mSDKManager.appExit();
	}
	
	private static void autoUpdate() {
		// The true flag is passed to the SDK as it stands. The callback shows a toast only when
		// the model reports no new version.
		mSDKManager.autoUpdate(new AutoUpdateCallbackListener() {
			@Override
			public void callback(LoadInfoModel model) {
				if (!model.mVersionState) {
					Toast.makeText(SaintCard.getContext(), "暂时无更新", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void dialogClick(int which) {
				// 0->确定 ,1->取消
				switch (which) {
				case 0:
					Toast.makeText(SaintCard.getContext(), "确定下载",
							Toast.LENGTH_LONG).show();
					break;
				case 1:
					Toast.makeText(SaintCard.getContext(), "取消下载",
							Toast.LENGTH_LONG).show();
					break;
				}
			}
		}, true);
	}
	
	public static void showCenter() {
		mSDKManager.showUserCenter(new UserCenterCallbackListener() {
			@Override
			public void callback(int status) {
				// A logout from the user center is reported to the game through native code,
				// without exiting the app.
				if (status == EldatiaManager.STATUS_LOGOUT_SUCCESS) {
					nativePlatformLogout();
				}
			}
		});
	}
	
	public static void logout() {
		mSDKManager.logout(new LogoutCallbackListener() {
			@Override
			public void callback(int status) {
				// On success the app exit is requested at once. Then, whatever the status, the SDK
				// is shut down and the exit is requested again.
				switch (status) {
				case EldatiaManager.STATUS_LOGOUT_SUCCESS:
					Utility.nativeExitApp();
					break;
				}
				dispose();
				Utility.nativeExitApp();
			}
		});
	}
	
	/**
	 * Implemented in native code; the userId, sessionId and platformUserId arguments are passed
	 * straight through.
	 */
	private static native void nativePlatformTokenVerification(String userId, String sessionId, String platformUserId);
	private static native void nativePlatformLogout();
}
