/*
 * Base class for the Robolectric tests. It starts StubServer once per class. Before each test it
 * clears the server's records and resets the SDK statics, the heartbeat, any running PushService
 * download and the UserPreferences singleton. It also tees System.out into printed, and restoreOut
 * undoes the tee after each test. Subclasses reach the SDK through sdk(), which builds one
 * HomeActivity per test, and pass the shared Recorder as every callback. idleUntil pumps the main
 * looper while background threads post results to it.
 */
package com.eldatia.gamesdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.eldatia.gamesdk.data.SdkGlobals;
import com.eldatia.gamesdk.data.model.InitModel;
import com.eldatia.gamesdk.data.model.LoadInfoModel;
import com.eldatia.gamesdk.data.model.UserModel;
import com.eldatia.gamesdk.manager.HeartbeatThread;
import com.eldatia.gamesdk.manager.service.PushService;
import com.eldatia.gamesdk.ui.listener.AutoUpdateCallbackListener;
import com.eldatia.gamesdk.ui.listener.InitCallbackListener;
import com.eldatia.gamesdk.ui.listener.LoginBackCallbackListener;
import com.eldatia.gamesdk.ui.listener.LoginCallbackListener;
import com.eldatia.gamesdk.ui.listener.LogoutCallbackListener;
import com.eldatia.gamesdk.ui.listener.PaymentCallbackListener;
import com.eldatia.gamesdk.ui.listener.RegisterCallbackListener;
import com.eldatia.gamesdk.ui.listener.UserCenterCallbackListener;
import com.eldatia.gamesdk.utils.UserPreferences;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

/**
 * Base of the Robolectric tests: the server stand-in runs, the SDK's static state starts empty,
 * and what the game's native stand-in prints is kept.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
	/**
	 * Captured once when the class loads, so restoreOut always puts back the real console and not
	 * an earlier test's tee.
	 */
	private static final PrintStream console = System.out;
	/**
	 * JUnit makes a new instance per test, so each test starts with an empty buffer.
	 */
	protected final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	@Before
	public void resetState() throws Exception {
		StubServer.reset();
		SdkGlobals.userModel = null;
		SdkGlobals.initModel = null;
		SdkGlobals.downloadProgress = 0;
		EldatiaManager.boolY6 = false;
		EldatiaManager.y6Url = "";
		EldatiaManager.hxPing = 111111;
		// The flag is reset on the instance that getIntance returns for the application.
		EldatiaManager.getIntance(RuntimeEnvironment.getApplication()).mLogoutFlag = false;
		HeartbeatThread.setRunning(false);
		PushService.stopDownload();
		// UserPreferences keeps its singleton in the private static field "instance"; reflection
		// sets it to null between tests.
		Field instance = UserPreferences.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// Autoflush is on, and text is encoded as UTF-8 to match printed(); every byte goes to
		// both the console and the buffer.
		System.setOut(new PrintStream(new TeeStream(console, printed), true, "UTF-8"));
	}

	@After
	public void restoreOut() {
		// Stopped again after the test as well as before it, since a test may have started the
		// heartbeat.
		HeartbeatThread.setRunning(false);
		System.setOut(console);
	}

	/**
	 * Built on the first sdk() call and reused for the rest of the test.
	 */
	private HomeActivity host;
	protected final Recorder calls = new Recorder();

	/** The SDK, called from an activity of the demo. */
	protected EldatiaManager sdk() {
		if (host == null) {
			host = Robolectric.buildActivity(HomeActivity.class).setup().get();
		}
		return EldatiaManager.getIntance(host);
	}

	protected Activity host() {
		sdk();
		return host;
	}

	/**
	 * These ids show up in requests, for example appId=A1 and appSpreadChannelCode=C1 in the
	 * getInfo query.
	 */
	protected InitModel initSdk() {
		InitModel model = new InitModel();
		model.mAppId = "A1";
		model.mChannelId = "C1";
		model.mMerchantId = "M1";
		model.mAreaId = "001";
		sdk().init(model, calls);
		return model;
	}

	/** A custom login that the server accepts; returns once LoginThread has done all its work. */
	protected UserModel customLogin(String name) {
		sdk().loginDefine(name, calls);
		// The login callback is "login|code|sessionId|userId|explain", so [1] is the code and [2]
		// is the session id.
		String[] result = calls.next().split("\\|");
		assertEquals("9", result[1]);
		// This update.api request, carrying the new session id, is what marks the end of
		// LoginThread's work.
		idleUntil(() -> served("GET /loginMessage/update.api?cpAreaId=" + SdkGlobals.initModel.mCPAreaId + "&sessionId=" + result[2]));
		return SdkGlobals.userModel;
	}

	public static boolean served(String prefix) {
		// Server threads append to requests, so the stream is read while holding the list's lock.
		synchronized (StubServer.requests) {
			return StubServer.requests.stream().anyMatch(r -> r.startsWith(prefix));
		}
	}

	protected String printed() throws Exception {
		return printed.toString("UTF-8");
	}

	/** Builds the activity from its launcher entry in the manifest, as the home screen starts it. */
	public static <T extends Activity> T launch(Class<T> type) {
		// The query is limited to this app's package so that only its own launcher entries match.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
			if (entry.activityInfo.name.equals(type.getName())) {
				launcher.setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
				return Robolectric.buildActivity(type, launcher).setup().get();
			}
		}
		// No manifest launcher entry matched the class.
		throw new AssertionError(type.getName() + " has no launcher entry");
	}

	/** Builds the activity that was started last, from the intent that the code started. */
	public static <T extends Activity> T open(Class<T> type) {
		// Takes the next queued intent, so each started activity can be opened only once.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Clicks a dialog's button; the dialog hands the click on through the main looper. */
	public static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// The click reaches the dialog's listener as a posted message, so the looper is idled to
		// deliver it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String loadedUrl(WebActivity page) {
		return shadowOf(page.webView).getLastLoadedUrl();
	}

	/** Runs the main looper until the condition holds; threads post their results to it. */
	public static void idleUntil(BooleanSupplier condition) {
		// Gives up after 20 seconds; the assertion fails with "timed out".
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				// A 20 ms pause gives background threads time to post before the looper is idled
				// again.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Records every callback that the SDK makes, as "kind|args". */
	public static class Recorder implements InitCallbackListener, LoginCallbackListener, LogoutCallbackListener,
			PaymentCallbackListener, UserCenterCallbackListener, LoginBackCallbackListener, RegisterCallbackListener,
			AutoUpdateCallbackListener {
		/**
		 * Callbacks can come from background threads, so the list is synchronized.
		 */
		public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

		public String last() {
			return events.isEmpty() ? null : events.get(events.size() - 1);
		}

		/** Waits for the next callback and returns it. */
		public String next() {
			// Takes the current size, waits until it grows, and returns the newest event even if
			// several arrived.
			int seen = events.size();
			idleUntil(() -> events.size() > seen);
			return last();
		}

		public void callBack(int code) {
			events.add("init|" + code);
		}

		public void callback(int code, String sessionId, String userId, String explain) {
			events.add("login|" + code + "|" + sessionId + "|" + userId + "|" + explain);
		}

		/**
		 * The single-int callback is logged as "code|n", whichever listener it was called as.
		 */
		public void callback(int code) {
			events.add("code|" + code);
		}

		public void callback(int code, String sessionId, String userId) {
			events.add("register|" + code + "|" + sessionId + "|" + userId);
		}

		public void registerFail(String message) {
			events.add("registerFail|" + message);
		}

		public void callback(LoadInfoModel model) {
			// Logged as "update|" plus the version state and the download URL; the URL is null
			// when the check fails.
			events.add("update|" + model.mVersionState + "|" + model.mDownUrl);
		}

		public void dialogClick(int which) {
			events.add("click|" + which);
		}
	}

	/**
	 * Writes each byte or chunk to a and then b; the methods are synchronized so writes from
	 * different threads cannot interleave between the two.
	 */
	private static class TeeStream extends java.io.OutputStream {
		private final java.io.OutputStream a, b;

		TeeStream(java.io.OutputStream a, java.io.OutputStream b) {
			this.a = a;
			this.b = b;
		}

		@Override
		public synchronized void write(int c) throws java.io.IOException {
			a.write(c);
			b.write(c);
		}

		@Override
		public synchronized void write(byte[] buf, int off, int len) throws java.io.IOException {
			a.write(buf, off, len);
			b.write(buf, off, len);
		}
	}
}
