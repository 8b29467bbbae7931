package com.eldatia.gamesdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatia.gamesdk.data.SdkGlobals;
import com.eldatia.gamesdk.data.model.InitModel;
import com.eldatia.gamesdk.data.model.UserModel;
import com.eldatia.gamesdk.manager.HeartbeatThread;
import com.eldatia.gamesdk.manager.service.PushService;
import com.eldatia.gamesdk.utils.UserPreferences;

import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

/** Init, the logins, the logouts and the session that EldatiaManager keeps. */
public class SdkSessionTest extends HostTest {

	@Test
	public void initTakesAWholeModelOrTheManifest() {
		InitModel model = initSdk();
		assertEquals("init|1", calls.last());
		assertSame(model, SdkGlobals.initModel);

		SdkGlobals.initModel = null;
		InitModel partial = new InitModel();
		partial.mAppId = "A1";
		sdk().init(partial, calls);
		assertEquals("init|1", calls.last());
		assertEquals("YOUR_APP_ID", SdkGlobals.initModel.mAppId);
		assertEquals("YOUR_CHANNEL_ID", SdkGlobals.initModel.mChannelId);
		assertEquals("YOUR_MERCHANT_ID", SdkGlobals.initModel.mMerchantId);
		assertEquals("YOUR_AREA_ID", SdkGlobals.initModel.mAreaId);

		SdkGlobals.initModel = null;
		sdk().init();
		assertEquals("YOUR_APP_ID", SdkGlobals.initModel.mAppId);

		// the manifest is read through an activity: any other context fails
		SdkGlobals.initModel = null;
		EldatiaManager.getIntance(RuntimeEnvironment.getApplication()).init(calls);
		assertEquals("init|2", calls.last());
		assertNull(SdkGlobals.initModel);
	}

	@Test
	public void pageLoginSavesTheUserAndStartsTheSession() throws Exception {
		initSdk();
		sdk().showLoginView(calls);
		assertEquals(PushService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		WebActivity page = open(WebActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://uapi.gamesdk.example/login/login.api", loadedUrl(page));
		assertTrue(page.scriptInit().contains("{\"text\":\"appId\",\"value\":\"A1\"}"));

		page.scriptLogin("sid1", "uid1", "bob", "100", "1", "0", "false");
		assertEquals("login|9|sid1|uid1|0", calls.last());
		assertEquals("bob", UserPreferences.getInstance(page).getUser().mUserName);
		assertTrue(page.isFinishing());
		assertEquals("bob,欢迎您回来", welcomeText(ShadowToast.getLatestToast()));
		idleUntil(() -> served("POST /loginMessage/save.api") && served("POST /userOnline/update.api"));
		assertTrue(served("POST /userOnline/update.api userName=bob&uid=uid1&appId=A1&sessionId=sid1"));
		assertEquals(2, SdkGlobals.errorCode);

		sdk().showLoginView(calls);
		open(WebActivity.class).scriptLogin("sid2", "uid2", "bob", "100", "0", "2", "false");
		assertEquals("login|10|sid2|uid2|2", calls.last());
	}

	private static String welcomeText(Toast toast) {
		LinearLayout layout = (LinearLayout) toast.getView();
		return ((TextView) layout.getChildAt(1)).getText().toString();
	}

	@Test
	public void silentLoginHidesTheWindowAndRefusesAnInvalidName() {
		initSdk();
		sdk().showLoginView(calls, "bob", "pw", true);
		assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("pw")));
		WebActivity page = open(WebActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://uapi.sdkhost.example/login/userDefinedLogin.api", loadedUrl(page));
		assertEquals(View.GONE, page.rootLayout.getVisibility());
		assertTrue(page.scriptLoginDefine().contains("{\"text\":\"password\",\"value\":\"pw\"}"));
		page.scriptLoginFail();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, page.rootLayout.getVisibility());

		sdk().showLoginView(calls, "bad name!", "pw", false);
		assertEquals("用户名格式错误，只能输入英文或数字的组合。", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void loginAndInitLoginOpenTheLoginPage() {
		initSdk();
		sdk().login(host(), calls);
		open(WebActivity.class).scriptLogin("sid1", "uid1", "bob", "100", "1", "0", "false");
		assertEquals("login|9|sid1|uid1|0", calls.last());

		SdkGlobals.initModel = null;
		InitModel model = new InitModel();
		model.mAppId = "A2";
		model.mChannelId = "C2";
		model.mMerchantId = "M2";
		sdk().initlogoin(host(), model, calls);
		open(WebActivity.class);
		assertSame(model, SdkGlobals.initModel);

		SdkGlobals.initModel = null;
		sdk().initlogoin(RuntimeEnvironment.getApplication(), new InitModel(), calls);
		assertEquals("login|2|||", calls.last());
	}

	@Test
	public void customLoginAnswersByTheServersResult() {
		sdk().loginDefine("bob", calls);
		assertEquals("login|2|null|null|null", calls.last());

		initSdk();
		sdk().setCPAreaId("5");
		UserModel user = customLogin("bob");
		assertEquals("login|9|" + user.mSessionId + "|" + user.mUserId + "|0", calls.last());
		assertEquals("bob", user.mUserName);
		assertEquals(Build.MODEL, user.mModel);
		assertTrue(served("POST /loginMessage/save.api"));
		assertTrue(served("GET /loginMessage/update.api?cpAreaId=5&sessionId=" + user.mSessionId));
		assertTrue(CookieManager.getInstance().getCookie("http://uapi.vendor.example/userCenter/user/index.api")
				.contains("sid=" + user.mSessionId));

		sdk().loginDefine("", calls);
		assertEquals("login|10|||3", calls.next());

		StubServer.stop();
		try {
			sdk().loginDefine("bob", calls);
			assertEquals("login|8|||", calls.next());
		} finally {
			StubServer.start();
		}
	}

	@Test
	public void logoutsEndTheSession() {
		initSdk();
		assertFalse(sdk().isLogin());
		UserModel user = customLogin("bob");
		assertTrue(sdk().isLogin());
		sdk().logout(calls);
		assertEquals("code|14", calls.next());
		assertFalse(sdk().isLogin());
		assertNull(SdkGlobals.initModel);
		assertTrue(served("POST /login/out.api uid=" + user.mUserId + "&userName=bob&appId=A1&sessionId=" + user.mSessionId));

		initSdk();
		customLogin("bob");
		UserPreferences.getInstance(host()).setQuickLogin(true);
		sdk().logoutAll(calls);
		assertEquals("code|14", calls.next());
		assertFalse(UserPreferences.getInstance(host()).isQuickLogin());

		initSdk();
		customLogin("bob");
		sdk().logoutAllDefine(calls);
		assertEquals("code|14", calls.next());
		assertTrue(served("POST /specialLogin/out.api"));

		// no user: refused at once
		sdk().logout(calls);
		assertEquals("code|15", calls.last());
		sdk().logoutAllDefine(calls);
		assertEquals("code|15", calls.last());

		// the server refuses a session it doesn't know
		initSdk();
		SdkGlobals.userModel = new UserModel();
		SdkGlobals.userModel.mUserId = "u1";
		sdk().logout(calls);
		assertEquals("code|15", calls.next());
	}

	@Test
	public void logoutLoginLogsOutThenLogsInWithTheNewModel() {
		initSdk();
		customLogin("bob");
		InitModel next = new InitModel();
		next.mAppId = "A2";
		next.mChannelId = "C2";
		next.mMerchantId = "M2";
		sdk().showLogoutLoginView(host(), next, calls);
		idleUntil(() -> SdkGlobals.initModel == next);
		WebActivity page = open(WebActivity.class);
		page.scriptLogin("sid2", "uid2", "bob", "100", "1", "0", "false");
		assertEquals("login|9|sid2|uid2|0", calls.last());

		SdkGlobals.userModel = null;
		sdk().logoutLogin(host(), next, calls);
		assertEquals("login|15|||", calls.last());
	}

	@Test
	public void areaIdIsSentOnlyForALoggedInUser() {
		sdk().setCPAreaId("5");
		assertNull(SdkGlobals.initModel);
		initSdk();
		sdk().setCPAreaId("6");
		assertEquals("6", SdkGlobals.initModel.mCPAreaId);
		assertFalse(served("GET /loginMessage/update.api"));

		UserModel user = customLogin("bob");
		SdkGlobals.errorCode = 2;
		sdk().setCPAreaId("7");
		idleUntil(() -> served("GET /loginMessage/update.api?cpAreaId=7&sessionId=" + user.mSessionId));
		sdk().setCPAreaId("一区 #8");
		idleUntil(() -> served("GET /loginMessage/update.api?cpAreaId=%E4%B8%80%E5%8C%BA%20%238&sessionId=" + user.mSessionId));
	}

	@Test
	public void userPagesOpenWithTheSession() {
		initSdk();
		UserModel user = customLogin("bob");
		sdk().showChangeUser(calls);
		WebActivity change = open(WebActivity.class);
		assertEquals("http://uapi.sdkhost.example/userCenter/quickLogin/list.api", loadedUrl(change));
		assertTrue(CookieManager.getInstance().getCookie(loadedUrl(change)).contains("sid=" + user.mSessionId));
		change.scriptLogin("sid2", "uid2", "amy", "100", "1", "0", "true");
		assertEquals("login|9|sid2|uid2|0", calls.last());
		assertTrue(change.isFinishing());

		sdk().showUserCenter(calls);
		WebActivity center = open(WebActivity.class);
		assertEquals("http://uapi.sdkhost.example/userCenter/user/index.api", loadedUrl(center));
		UserPreferences.getInstance(center).setQuickLogin(true);
		center.scriptLogout();
		assertEquals("code|14", calls.last());
		assertFalse(UserPreferences.getInstance(center).isQuickLogin());
		assertTrue(center.isFinishing());

		sdk().showLoginBackView(calls);
		sdk().showLoginView(new Recorder());
		WebActivity login = open(WebActivity.class);
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("code|1", calls.last());

		SdkGlobals.initModel = new InitModel();
		sdk().showUserCenter(calls);
		assertEquals("code|2", calls.last());
		sdk().showChangeUser(calls);
		assertEquals("login|2|null|null|null", calls.last());
	}

	@Test
	public void orientationAndExit() {
		initSdk();
		customLogin("bob");
		EldatiaManager.setHxPing(0);
		sdk().showUserCenter(calls);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, open(WebActivity.class).getRequestedOrientation());
		EldatiaManager.setHxPing(1);
		sdk().showChangeUser(calls);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, open(WebActivity.class).getRequestedOrientation());

		sdk().appExit();
		assertNull(SdkGlobals.initModel);
		assertFalse(sdk().isLogin());
		assertEquals(PushService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		assertNull(CookieManager.getInstance().getCookie("http://uapi.sdkhost.example/userCenter/user/index.api"));
		sdk().showUserCenter(calls);
		assertEquals("code|2", calls.last());
		sdk().showChangeUser(calls);
		assertEquals("login|2|null|null|null", calls.last());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void heartbeatToastsWhenTheServerEndsTheSession() {
		UserModel user = new UserModel();
		user.mUserName = "bob";
		user.mUserId = "u1";
		user.mSessionId = "";
		HeartbeatThread.create().updateSession(user, "A1", true, host()).start();
		idleUntil(() -> "尊敬的用户，登录超时，请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
	}
}
