/*
 * Tests the WebActivity pages that EldatiaManager's show methods open. Each test opens the page
 * from the intent the SDK started, then calls its script* methods directly. It checks the URL the
 * WebView loads next, the dialogs and toasts, and what the Recorder received. Helpers pump the
 * main looper and take the next started activity. A page that must not open is shown by
 * nextStarted() returning null after earlier intents were consumed.
 */
package com.eldatia.gamesdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.eldatia.gamesdk.data.SdkGlobals;
import com.eldatia.gamesdk.utils.UserPreferences;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

/** The SDK's web pages: payment, Youle, register, and what the page bridge responseJS offers. */
public class SdkPageTest extends HostTest {

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void paymentPagesGetTheOrderAndTheAmount() {
		initSdk();
		// Payment needs an initialized SDK and a logged-in user.
		customLogin("bob");
		sdk().showPaymentView("order-1", calls);
		WebActivity pay = open(WebActivity.class);
		assertEquals("http://rapi.sdkhost.example/recharge/index.api", loadedUrl(pay));
		assertEquals("order-1", pay.scriptCustomData());

		// A non-empty tn brings up a dialog that offers to install the payment control; the second
		// log entry under its tag records the install request from the negative button.
		pay.scriptUPPayAex("tn42", "payDone");
		AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("完成购买需要安装银联支付控件，是否安装？", shadowOf(install).getMessage().toString());
		click(install, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(ShadowLog.getLogsForTag("UnionPayStub").get(1).msg.startsWith("install requested"));
		// A result for request 10 carries pay_result, which is passed to the page's named callback
		// as a javascript: URL.
		pay.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		assertEquals("javascript:payDone('success')", loadedUrl(pay));
		// An empty tn gets the order-failure dialog.
		pay.scriptUPPayAex("", "payDone");
		assertEquals("获取订单失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		sdk().showPaymentViewV2("order-2", 6.5, calls);
		WebActivity payV2 = open(WebActivity.class);
		assertEquals("http://rapi.sdkhost.example/v2/recharge/index.api", loadedUrl(payV2));
		assertEquals(6.5, payV2.scriptgetMoney(), 0);
		assertEquals("order-2", payV2.scriptCustomData());

		// Each of these calls is refused with code 2: a negative amount, no logged-in user, and no
		// initModel.
		sdk().showPaymentViewV2("order-3", -1, calls);
		assertEquals("code|2", calls.last());
		SdkGlobals.userModel = null;
		sdk().showPaymentView(calls);
		assertEquals("code|2", calls.last());
		SdkGlobals.initModel = null;
		sdk().showPaymentViewV2("order-3", 1, calls);
		assertEquals("code|2", calls.last());
		assertNull(nextStarted());
	}

	@Test
	public void youlePageLoadsItsUrlAndCloses() {
		sdk().showYouleView("http://uapi.sdkhost.example/youle", "7");
		WebActivity youle = open(WebActivity.class);
		// The second argument is added to the URL as appid.
		assertEquals("http://uapi.sdkhost.example/youle?appid=7", loadedUrl(youle));
		assertNotNull(youle.progressBar);
		assertFalse(EldatiaManager.boolY6);
		// The title view is child 1 of the root's first child; a click on it finishes the page.
		TextView title = (TextView) ((android.view.ViewGroup) youle.rootLayout.getChildAt(0)).getChildAt(1);
		assertEquals("返回游戏", title.getText().toString());
		title.performClick();
		assertTrue(youle.isFinishing());
	}

	@Test
	public void registerPagesReportToTheRegisterCallback() {
		sdk().showRegistererView(calls);
		// Before init, register reports code 2 with null ids.
		assertEquals("register|2|null|null", calls.last());

		initSdk();
		sdk().showRegistererView(calls);
		WebActivity page = open(WebActivity.class);
		assertEquals("http://uapi.sdkhost.example/userCenter/createView.api", loadedUrl(page));
		// The page's login report reaches the register callback as code 9 with its session and
		// user ids, finishes the page, and leads to a POST to save.api.
		page.scriptLogin("sid3", "uid3", "newbie", "100", "1", "0", "false");
		assertEquals("register|9|sid3|uid3", calls.last());
		assertTrue(page.isFinishing());
		idleUntil(() -> served("POST /loginMessage/save.api"));

		sdk().showRegistererView(calls, "newbie", "pw_1", "pw_1", true);
		WebActivity defined = open(WebActivity.class);
		assertEquals("http://uapi.sdkhost.example/userCenter/userDefinedCreateView.api", loadedUrl(defined));
		// The user-defined page gets the given fields as a JSON list of text/value pairs,
		// including the repeated password and the agree flag.
		assertTrue(defined.scriptRegsterDefine().contains("{\"text\":\"password2\",\"value\":\"pw_1\"},{\"text\":\"agread\",\"value\":\"true\"}"));
		defined.scriptRegesterDefineBack("用户名已存在");
		// The failure message reaches registerFail only after the looper runs.
		idle();
		assertEquals("registerFail|用户名已存在", calls.last());
		assertTrue(defined.isFinishing());

		// A password with a space and "!" is refused with a toast, and no page opens.
		sdk().showRegistererView(calls, "newbie", "bad pw!", "bad pw!", true);
		assertEquals("密码格式不正确,只能输入英文、数字或下划线的组合。", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
	}

	@Test
	public void bridgeShowsAlertsAndKeepsSavedAccounts() throws Exception {
		initSdk();
		sdk().showLoginView(calls);
		WebActivity page = open(WebActivity.class);
		page.scriptAlert("提示", "确定删除?", "onYes()", "onNo()");
		// scriptAlert posts its dialog, so the looper must run before the dialog exists.
		idle();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(alert).getTitle().toString());
		assertEquals("确定删除?", shadowOf(alert).getMessage().toString());
		click(alert, DialogInterface.BUTTON_POSITIVE);
		// The positive button runs the first script as a javascript: URL.
		assertEquals("javascript:onYes()", loadedUrl(page));

		page.scriptSaveUser("bob", "pw", "1");
		page.scriptSaveUser("amy", "pw2", "2");
		// Saving the same name again replaces its entry, so two entries remain; the updated one is
		// listed first and its password never appears in the log.
		page.scriptSaveUser("bob", "pw3", "3");
		assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("pw3")));
		JSONArray users = new JSONArray(page.scriptShowUser());
		assertEquals(2, users.length());
		assertEquals("pw3", users.getJSONObject(0).getString("userPwd"));
		assertTrue(page.scriptDelUser("bob"));
		// Deleting an empty name returns false.
		assertFalse(page.scriptDelUser(""));
		assertEquals("amy", new JSONArray(page.scriptShowUser()).getJSONObject(0).getString("userName"));
		assertEquals(1, new JSONArray(page.scriptShowUser()).length());
	}

	@Test
	public void bridgeAnswersWithHttpAndDeviceData() {
		initSdk();
		sdk().showLoginView(calls);
		WebActivity page = open(WebActivity.class);
		page.scriptFlow("http://uapi.sdkhost.example/echo", "a=1&b=2=3&c", "post", "onFlow");
		idleUntil(() -> loadedUrl(page).startsWith("javascript:onFlow('200','','["));
		// The echoed body shows "b=2=3" kept whole and the bare "c" sent as "c=".
		assertTrue(loadedUrl(page).contains("echoa=1&b=2=3&c="));

		TelephonyManager phone = (TelephonyManager) page.getSystemService(Context.TELEPHONY_SERVICE);
		// without an IMEI the page gets a uuid that is kept
		String first = page.scriptInit();
		// Without a device id the page gets a 36-character UUID, and the same value again on the
		// next call.
		assertTrue(first.matches(".*\"imei\",\"value\":\"[0-9a-f-]{36}\".*"));
		assertEquals(first, page.scriptInit());
		shadowOf(phone).setDeviceId("860000000000001");
		assertEquals("860000000000001", page.scriptGetImsi());
		assertTrue(page.scriptInit().contains("{\"text\":\"imei\",\"value\":\"860000000000001\"}"));
		shadowOf(phone).setSubscriberId("460001234567890");
		String info = page.scriptPhoneInfo("1");
		assertTrue(info.contains("{\"text\":\"model\",\"value\":\"" + Build.MODEL + "\"},{\"text\":\"imsi\",\"value\":\"460001234567890\"}"));
		// Argument "1" returns model and subscriber data; "0" returns an empty string.
		assertEquals("", page.scriptPhoneInfo("0"));
		// loginInfo is a string of uppercase hex digits.
		assertTrue(page.scriptLoginSpeDefine().matches("\\[\\{\"text\":\"loginInfo\",\"value\":\"[0-9A-F]+\"\\}\\]"));

		assertEquals("carol", page.scriptUserName("carol"));
		// The string "null" does not replace the saved name; the earlier name is returned and is
		// still in preferences.
		assertEquals("carol", page.scriptUserName("null"));
		assertEquals("carol", UserPreferences.getInstance(page).getUser().mUserName);
	}

	@Test
	public void bridgeMovesTheWindowAndTheHistory() {
		initSdk();
		UserPreferences.getInstance(host()).setQuickLogin(true);
		sdk().showLoginView(calls);
		WebActivity page = open(WebActivity.class);
		idle();
		// With quick login on, the page starts hidden while it loads the login URL; striptVisible
		// shows it together with a loading dialog.
		assertEquals(View.GONE, page.rootLayout.getVisibility());
		assertEquals("http://uapi.gamesdk.example/login/login.api", loadedUrl(page));
		page.striptVisible();
		idle();
		assertEquals(View.VISIBLE, page.rootLayout.getVisibility());
		assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());

		page.scriptPhone("10086");
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());
		page.scriptUrl("http://uapi.sdkhost.example/news");
		assertEquals("http://uapi.sdkhost.example/news", nextStarted().getDataString());

		// the loading dialog goes once a page has loaded
		shadowOf(page.webView).pushEntryToHistory(loadedUrl(page));
		shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, loadedUrl(page));
		assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
		// a link stays in the page's WebView; back then goes back in its history
		assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://uapi.sdkhost.example/help"));
		assertEquals("http://uapi.sdkhost.example/help", loadedUrl(page));
		shadowOf(page.webView).pushEntryToHistory(loadedUrl(page));
		// Back with history calls goBack once and keeps the page open.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
		assertFalse(page.isFinishing());
		// no history left: scriptBack leaves the page
		page.scriptBack();
		idle();
		// The goBack count stays at 1, so scriptBack finished the page rather than going back.
		assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
		assertTrue(page.isFinishing());

		sdk().showLoginView(calls);
		WebActivity third = open(WebActivity.class);
		third.scriptClose();
		idle();
		assertTrue(third.isFinishing());
		sdk().showLoginView(calls);
		WebActivity fourth = open(WebActivity.class);
		((android.view.ViewGroup) fourth.rootLayout.getChildAt(0)).getChildAt(2).performClick();
		assertTrue(fourth.isFinishing());
	}
}
