/*
 * Robolectric tests for the game's start: MainActivity's version check against StubServer, the
 * update dialog, the failure toasts, and the SDK calls the native layer makes through SDKBridge.
 * The helpers launch, open, idleUntil, served, printed and loadedUrl come from HostTest. Tests
 * advance the main looper themselves to control timing, which lets them show that SaintCard starts
 * after exactly 1000 ms.
 */
package com.dortatra.saint.zhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.eldatia.gamesdk.data.SdkGlobals;
import com.eldatia.gamesdk.ui.HostTest;
import com.eldatia.gamesdk.ui.WebActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

public class GameTest extends HostTest {

	/**
	 * Shortcut to the main looper's shadow, used to move time forward by exact amounts.
	 */
	private static ShadowLooper mainLooper() {
		return shadowOf(Looper.getMainLooper());
	}

	@Test
	public void sameVersionStartsTheGameAfterOneSecond() {
		MainActivity main = launch(MainActivity.class);
		// false means MainActivity does not consume the back key while the check runs.
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// Waits until a delayed task is queued on the main looper, so the timing below counts from
		// that point.
		idleUntil(() -> mainLooper().getNextScheduledTaskTime().toMillis() > 0);
		// The first request the server saw must be the version check for version 1.0.
		assertTrue(StubServer.requests.get(0).startsWith("POST /mmact/index.php?r=site/version&ver=1.0&p=1&c=1"));
		// At 900 ms nothing has started; the next 100 ms reaches 1000 ms, when SaintCard starts
		// and MainActivity finishes.
		mainLooper().idleFor(Duration.ofMillis(900));
		assertNull(shadowOf(main).getNextStartedActivity());
		mainLooper().idleFor(Duration.ofMillis(100));
		assertEquals(SaintCard.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void newerVersionOffersTheUpdate() {
		// A newer version on the server makes MainActivity ask before going on.
		StubServer.latestGameVersion = "2.0";
		MainActivity main = launch(MainActivity.class);
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本，是否现在更新?", shadowOf(dialog).getMessage().toString());
		// Accepting opens the apk url through an ACTION_VIEW intent and closes the launcher
		// activity.
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent browser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://misc.game.example:8081/download/saint.apk", browser.getDataString());
		assertTrue(main.isFinishing());

		// A second launch gets a new dialog; declining it lets the game start 1000 ms later.
		MainActivity later = launch(MainActivity.class);
		// Comparing with the first dialog makes the wait end only when the new one appears.
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		mainLooper().idleFor(Duration.ofMillis(1000));
		assertEquals(SaintCard.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
		assertTrue(later.isFinishing());
	}

	@Test
	public void failedVersionChecksToastAndFinish() {
		// Each failure shows a toast with a code and finishes: HTTP 500 gives (0), unparsable XML
		// (3), an unreachable server (2), and no active network also (2).
		StubServer.gameVersionStatus = 500;
		assertEquals("检查版本更新失败，下次启动时重试！(0)", toastOfFinishedLaunch());
		StubServer.gameVersionStatus = 200;
		StubServer.gameVersionBadXml = true;
		assertEquals("检查版本更新失败，下次启动时重试！(3)", toastOfFinishedLaunch());
		// With the server stopped the request cannot connect; finally restarts it so the last
		// check and later tests have a server.
		StubServer.stop();
		try {
			assertEquals("检查版本更新失败，下次启动时重试！(2)", toastOfFinishedLaunch());
		} finally {
			StubServer.start();
		}
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertEquals("检查版本更新失败，下次启动时重试！(2)", toastOfFinishedLaunch());
	}

	private String toastOfFinishedLaunch() {
		// Resetting first means the wait below sees only this launch's toast.
		ShadowToast.reset();
		MainActivity main = launch(MainActivity.class);
		idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertTrue(main.isFinishing());
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void nativeCodeDrivesTheSdkThroughSdkBridge() throws Exception {
		SaintCard game = Robolectric.buildActivity(SaintCard.class).setup().get();
		// The built game activity must be the one SaintCard.getContext returns.
		assertSame(game, SaintCard.getContext());
		SDKBridge.init();
		// After init the first SaintCard log line is "1" and initModel holds the game's app id.
		assertEquals("1", ShadowLog.getLogsForTag("SaintCard").get(0).msg);
		assertEquals("YOUR_APP_ID", SdkGlobals.initModel.mAppId);

		// Paying before any login fails with the init-failure toast.
		SDKBridge.showPaymentView("info", 6);
		assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());

		SDKBridge.showLogin("1");
		// A login with empty session and user ids is rejected with "登录失败".
		open(WebActivity.class).scriptLogin("", "", "player", "", "0", "2", "false");
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		SDKBridge.showLogin("1");
		WebActivity login = open(WebActivity.class);
		// A real login reports uid and sid to native code, seen in the printed output, and then
		// sends area id 1 for sid1 to the server.
		login.scriptLogin("sid1", "uid1", "player", "100", "1", "0", "false");
		assertTrue(printed().contains("native: nativePlatformTokenVerification(uid1, sid1, uid1)"));
		idleUntil(() -> served("GET /loginMessage/update.api?cpAreaId=1&sessionId=sid1"));

		SDKBridge.showPaymentView("info", 6);
		WebActivity pay = open(WebActivity.class);
		// The payment page reads back the amount 6 given to showPaymentView and loads the v2
		// recharge page.
		assertEquals(6.0, pay.scriptgetMoney(), 0);
		assertEquals("http://rapi.sdkhost.example/v2/recharge/index.api", loadedUrl(pay));

		SDKBridge.showCenter();
		// Logging out from the user-centre page calls nativePlatformLogout.
		open(WebActivity.class).scriptLogout();
		assertTrue(printed().contains("native: nativePlatformLogout()"));

		// SDKBridge.logout clears initModel, calls nativeExitApp and posts the user id to the
		// server's logout url.
		SDKBridge.logout();
		idleUntil(() -> SdkGlobals.initModel == null);
		assertTrue(printed().contains("native: nativeExitApp()"));
		assertTrue(served("POST /login/out.api uid=uid1"));
	}
}
