/*
 * Robolectric tests that drive the SDK demo through its own buttons: the welcome screen, the login
 * and register screens, the home screen's SDK calls and the UserSave account store. Most tests
 * begin with welcome(), which launches WelcomeActivity and waits out its update check. Screens
 * opened by a click are picked up with open from HostTest, and server traffic is checked with
 * served.
 */
package com.eldatia.gamesdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dortatra.saint.zhd.R;
import com.eldatia.gamesdk.data.SdkGlobals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The SDK demo's screens, from their own buttons. */
public class DemoTest extends HostTest {

	private static WelcomeActivity welcome() {
		WelcomeActivity screen = launch(WelcomeActivity.class);
		// the update check ends with a toast; waiting for it keeps it from landing after a test's own toasts
		idleUntil(() -> ShadowToast.showedToast("暂时无更新"));
		return screen;
	}

	private static Intent nextStarted() {
		// Takes the next activity started anywhere in the application, or null if none was
		// started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String latestDialogMessage() {
		// Message text of the most recently shown AlertDialog.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void welcomeInitsChecksForUpdatesAndShowsPayResults() {
		WelcomeActivity screen = welcome();
		// WelcomeActivity has initialised the SDK with these app and channel ids by the time its
		// update check ends.
		assertEquals("YOUR_APP_ID_1", SdkGlobals.initModel.mAppId);
		assertEquals("YOUR_CHANNEL_ID_2", SdkGlobals.initModel.mChannelId);
		idleUntil(() -> "暂时无更新".equals(ShadowToast.getTextOfLatestToast()));
		// The update check is a GET of the app info for that app id.
		assertTrue(served("GET /app/getInfo.api?appId=YOUR_APP_ID_1"));

		// Request code 10 with a pay_result extra maps SUCCESS, fail and cancel to three different
		// dialog messages.
		screen.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "SUCCESS"));
		assertEquals("支付成功！", latestDialogMessage());
		screen.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));
		assertEquals("支付失败！", latestDialogMessage());
		screen.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
		assertEquals("用户取消了支付", latestDialogMessage());

		// The extra button starts nothing and leaves the welcome screen open.
		screen.findViewById(R.id.extra).performClick();
		assertNull(nextStarted());
		assertFalse(screen.isFinishing());

		// the back key on the login page reaches the demo's listener
		screen.findViewById(R.id.login).performClick();
		WebActivity page = open(WebActivity.class);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("返回键：1", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void welcomeButtonsLeadToTheirScreens() {
		WelcomeActivity screen = welcome();
		screen.findViewById(R.id.login).performClick();
		// A successful login on the page opens HomeActivity, finishes the welcome screen and
		// stores area id 87654321.
		open(WebActivity.class).scriptLogin("sid1", "uid1", "bob", "100", "1", "0", "false");
		open(HomeActivity.class);
		assertTrue(screen.isFinishing());
		assertEquals("87654321", SdkGlobals.initModel.mCPAreaId);

		// A fresh welcome screen is needed because the previous one is finishing.
		WelcomeActivity again = welcome();
		again.findViewById(R.id.register).performClick();
		WebActivity register = open(WebActivity.class);
		// Register opens the create-account page; logging in from it toasts success and also goes
		// to HomeActivity.
		assertEquals("http://uapi.sdkhost.example/userCenter/createView.api", loadedUrl(register));
		register.scriptLogin("sid2", "uid2", "newbie", "100", "1", "0", "false");
		assertTrue(ShadowToast.showedToast("登录成功"));
		open(HomeActivity.class);
		assertTrue(again.isFinishing());

		WelcomeActivity third = welcome();
		// define_login opens the app's own LoginActivity instead of a web page.
		third.findViewById(R.id.define_login).performClick();
		open(LoginActivity.class);
		assertTrue(third.isFinishing());
	}

	@Test
	public void loginScreenLogsInThroughTheServer() {
		welcome();
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE);
		// The saved user name, password and quick-login flag must prefill the login form.
		prefs.edit().putString("userName", "bob").putString("password", "pw").putBoolean("quickLogin", true).commit();
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("bob", screen.userNameEdit.getText().toString());
		assertEquals("pw", screen.passwordEdit.getText().toString());
		assertTrue(screen.rememberCheck.isChecked());

		// With remember unchecked, a successful login keeps the typed user name but stores the
		// password as empty.
		screen.userNameEdit.setText("amy");
		screen.rememberCheck.setChecked(false);
		screen.findViewById(R.id.login).performClick();
		idleUntil(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("amy", prefs.getString("userName", null));
		assertEquals("", prefs.getString("password", null));
		open(HomeActivity.class);
		assertTrue(screen.isFinishing());
		// After the login the server receives area id 123456.
		idleUntil(() -> served("GET /loginMessage/update.api?cpAreaId=123456"));

		LoginActivity refused = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// An empty user name is refused with "帐号出错" and the screen stays open.
		refused.userNameEdit.setText("");
		refused.findViewById(R.id.login).performClick();
		idleUntil(() -> "帐号出错".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(refused.isFinishing());

		// register moves on to RegisterActivity and finishes the login screen.
		refused.findViewById(R.id.register).performClick();
		open(RegisterActivity.class);
		assertTrue(refused.isFinishing());
	}

	@Test
	public void registerScreenChecksItsFieldsBeforeTheRegisterPage() {
		welcome();
		RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		TextView name = (TextView) screen.findViewById(R.id.user_name);
		TextView password = (TextView) screen.findViewById(R.id.password);
		TextView confirm = (TextView) screen.findViewById(R.id.confirm_password);
		// Empty fields are checked first and the password match second; neither failure opens a
		// page.
		screen.findViewById(R.id.register).performClick();
		assertEquals("用户名｜密码不能为空", ShadowToast.getTextOfLatestToast());
		name.setText("newbie");
		password.setText("pw_1");
		confirm.setText("pw_2");
		screen.findViewById(R.id.register).performClick();
		assertEquals("密码和重复密码不一致", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());

		confirm.setText("pw_1");
		// With matching passwords and checkBoxId clicked, register opens the user-defined create
		// page, whose script reads the fields back as a text/value JSON list.
		screen.findViewById(R.id.checkBoxId).performClick();
		screen.findViewById(R.id.register).performClick();
		WebActivity page = open(WebActivity.class);
		assertEquals("http://uapi.sdkhost.example/userCenter/userDefinedCreateView.api", loadedUrl(page));
		assertTrue(page.scriptRegsterDefine().contains("{\"text\":\"userName\",\"value\":\"newbie\"},{\"text\":\"password\",\"value\":\"pw_1\"}"));
		// The page's answer reaches the toast through the main looper, hence the idle before
		// checking it.
		page.scriptRegesterDefineBack("用户名已存在");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("用户名已存在", ShadowToast.getTextOfLatestToast());

		// myServiceId shows the user agreement dialog; myBackId returns to LoginActivity and
		// finishes this screen.
		screen.findViewById(R.id.myServiceId).performClick();
		AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("用户协议", shadowOf(agreement).getTitle().toString());
		assertTrue(latestDialogMessage().startsWith("用户协议：注册即表示您同意"));

		screen.findViewById(R.id.myBackId).performClick();
		open(LoginActivity.class);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void homeButtonsReachTheirSdkCalls() {
		welcome();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Before any login the payment reports the init-failure toast.
		home.findViewById(R.id.home_pay).performClick();
		assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());

		customLogin("bob");
		// Each pair is a button id and the type extra its WebActivity must receive: pay 2, pay V2
		// 6, user centre 3, change user 4.
		int[][] pages = { { R.id.home_pay, 2 }, { R.id.home_pay_v2, 6 }, { R.id.home_user_center, 3 }, { R.id.home_change_user, 4 } };
		for (int[] button : pages) {
			home.findViewById(button[0]).performClick();
			assertEquals(button[1], open(WebActivity.class).getIntent().getIntExtra("type", -1));
		}
		home.findViewById(R.id.home_pay_v2).performClick();
		// The V2 page reads back HomeActivity's AMOUNT of 1.0.
		assertEquals(1.0, open(WebActivity.class).scriptgetMoney(), 0);

		// logout toasts "注销成功", returns to WelcomeActivity and finishes the home screen.
		home.findViewById(R.id.home_logout).performClick();
		idleUntil(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));
		open(WelcomeActivity.class);
		assertTrue(home.isFinishing());

		// Reset so the next wait cannot be satisfied by the previous logout's toast.
		ShadowToast.reset();
		// Each later case uses a new HomeActivity, since the previous one is finishing, and logs
		// in again after a fresh init.
		HomeActivity second = Robolectric.buildActivity(HomeActivity.class).setup().get();
		customLoginAfterInit();
		second.findViewById(R.id.home_logout_all).performClick();
		idleUntil(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(second.isFinishing());

		HomeActivity third = Robolectric.buildActivity(HomeActivity.class).setup().get();
		customLoginAfterInit();
		third.findViewById(R.id.home_logout_define).performClick();
		// logout_define reports with its own toast text, "注销成功---".
		idleUntil(() -> "注销成功---".equals(ShadowToast.getTextOfLatestToast()));

		HomeActivity fourth = Robolectric.buildActivity(HomeActivity.class).setup().get();
		customLoginAfterInit();
		fourth.findViewById(R.id.home_logout_login).performClick();
		// logout_login initialises again with the second app id and then shows the login page once
		// more.
		idleUntil(() -> SdkGlobals.initModel != null && "YOUR_APP_ID_2".equals(SdkGlobals.initModel.mAppId));
		open(WebActivity.class).scriptLogin("sid9", "uid9", "bob", "100", "1", "0", "false");
		assertTrue(ShadowToast.showedToast("登录成功"));
	}

	private void customLoginAfterInit() {
		// Runs init and then a custom login, so each home-screen case starts with a logged-in SDK.
		initSdk();
		customLogin("bob");
	}

	@Test
	public void userSaveKeepsAccountsAndCallsTheServerThatTheSettingNames() {
		// insert saves the account android4, query lists it as JSON, and web sends a request to
		// the server url the setting names.
		UserSave screen = launch(UserSave.class);
		screen.findViewById(R.id.user_save_insert).performClick();
		assertTrue(screen.statusView.getText().toString().contains("user_name=android4"));
		screen.findViewById(R.id.user_save_query).performClick();
		assertTrue(screen.statusView.getText().toString().startsWith("[{\"userName\":\"android4\",\"userPwd\":\"dddd\""));
		screen.findViewById(R.id.user_save_web).performClick();
		idleUntil(() -> served("GET /tc.aspx?url=http://203.0.113.11:8008/zx/app?spid=1&cmd=2&appid=YOUR_APP_ID&type=IOS6&gnum=1"));
	}
}
