/*
 * Drives the SDK's update path end to end against StubServer. autoUpdate asks the server for
 * version info, and the Recorder's "update|state|url" callback reports the answer. The test then
 * creates PushService by hand from the intent the SDK queued, and DownloadActivity follows the
 * download's progress. createStartedService has to run before the test checks the getInfo request,
 * the offer dialog or the download screen. Tests share static state:
 * StubServer.latestSdkAppVersionCode, SdkGlobals.downloadProgress and the UserPreferences keys.
 * installer() picks the package-archive intent that finishes each download out of the activities
 * started meanwhile.
 */
package com.eldatia.gamesdk.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortatra.saint.zhd.R;

import com.eldatia.gamesdk.data.SdkGlobals;
import com.eldatia.gamesdk.data.model.NotificationData;
import com.eldatia.gamesdk.manager.service.DownloadController;
import com.eldatia.gamesdk.manager.service.PushService;
import com.eldatia.gamesdk.utils.DownloadThread;
import com.eldatia.gamesdk.utils.NotificationHelper;
import com.eldatia.gamesdk.utils.UserPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.StubServer;

/** The SDK's auto-update: version check, download service, download screen, notifications. */
public class DownloadTest extends HostTest {
	/**
	 * The download URL StubServer puts in its version info; PushService.downloadFile maps it to
	 * the local file that the tests read back.
	 */
	private static final String APK_URL = "http://sapi.vendor.example/app/download/game.apk";

	/**
	 * Robolectric only queues startService intents, so this takes the next one, asserts it targets
	 * PushService and runs create and startCommand (flags 0, startId 1) so the service acts on it.
	 */
	private static PushService createStartedService() {
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(PushService.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildService(PushService.class, started).create().startCommand(0, 1).get();
	}

	/** The installer that the code opened last, waiting for it if a thread opens it. */
	private static Intent installer() {
		// getNextStartedActivity removes each intent it returns, so other activities started
		// meanwhile are dropped and only package-archive intents are kept.
		List<Intent> started = new ArrayList<>();
		idleUntil(() -> {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && "application/vnd.android.package-archive".equals(next.getType())) {
				started.add(next);
			}
			return !started.isEmpty();
		});
		// The loop stops as soon as one match is added, so this is the first installer intent
		// still queued.
		return started.get(0);
	}

	@Test
	public void newVersionIsDownloadedAndInstalled() throws Exception {
		// The getInfo query below shows the app sends versionCode=1, so a server code of 2 means a
		// newer version exists.
		StubServer.latestSdkAppVersionCode = 2;
		initSdk();
		sdk().autoUpdate(calls, true);
		assertEquals("update|true|" + APK_URL, calls.next());
		createStartedService();
		// The getInfo query and the offer dialog are checked only after the started service has
		// run.
		assertTrue(served("GET /app/getInfo.api?appId=A1&versionName=1.0&versionCode=1&appSpreadChannelCode=C1"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新版本 2", shadowOf(dialog).getMessage().toString());

		// The screen is built before the click so it exists when progress starts arriving.
		DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		// The positive button is which 0, and the Recorder logs it as "click|0".
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("click|0", calls.last());
		idleUntil(() -> screen.progress == 100);
		assertEquals("100%", screen.progressText.getText().toString());
		// Once progress reaches 100 the same button shows the install label.
		assertEquals(screen.installLabel, screen.cancelButton.getText().toString());
		File file = PushService.downloadFile(APK_URL);
		assertArrayEquals(StubServer.apkBytes(), Files.readAllBytes(file.toPath()));
		assertEquals(100, SdkGlobals.downloadProgress);
		NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification's RemoteViews are inflated into a throwaway FrameLayout so its
		// ProgressBar value can be read.
		View progress = shadowOf(notifications).getNotification(NotificationHelper.notificationId).contentView
				.apply(screen, new FrameLayout(screen));
		assertEquals(100, ((ProgressBar) progress.findViewById(R.id.notification_pb)).getProgress());
		assertEquals(Uri(file), installer().getData().getPath());

		// A click on the button in its install state opens the installer again for the same file.
		screen.cancelButton.performClick();
		assertEquals(Uri(file), installer().getData().getPath());
	}

	/**
	 * Returns the absolute path, which is what the installer intent's data path is compared to.
	 */
	private static String Uri(File file) {
		return file.getAbsolutePath();
	}

	@Test
	public void stoppedDownloadResumesFromTheSavedSize() throws Exception {
		// Preferences are seeded as a half-finished download of APK_URL: 100000 of 200000 bytes.
		UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
		prefs.putLong("complelete", 100000);
		prefs.putLong("fileSize", 200000);
		prefs.putString("downUrl", APK_URL);
		File file = PushService.downloadFile(APK_URL);
		file.getParentFile().mkdirs();
		// The file gets exactly 100000 zero bytes so its length matches the saved count; zeros are
		// easy to tell from the served bytes later.
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[100000]);
		out.close();
		DownloadController.start(RuntimeEnvironment.getApplication());
		createStartedService();
		DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		// With a partial download saved, the button offers to start rather than install.
		assertEquals(screen.startLabel, screen.cancelButton.getText().toString());

		// the download stops when the server can't be reached
		StubServer.stop();
		try {
			// running is already true right after the click, before the background work fails.
			screen.cancelButton.performClick();
			assertTrue(screen.running);
			idleUntil(() -> !screen.running);
		} finally {
			// The restart sits in finally so a failed assertion cannot leave the server down for
			// later tests.
			StubServer.start();
		}
		// The failed attempt leaves progress at -1 and puts the start label back.
		assertEquals(-1, screen.progress);
		assertEquals(screen.startLabel, screen.cancelButton.getText().toString());

		screen.cancelButton.performClick();
		idleUntil(() -> screen.progress == 100);
		// The resume asks only for the rest: it starts at the saved 100000, and the last index of
		// a 200000-byte file is 199999.
		assertTrue(served("GET /app/download/game.apk [bytes=100000-199999]"));
		byte[] bytes = Files.readAllBytes(file.toPath());
		// The first half is still zeros, so the resume appended to the file instead of rewriting
		// it.
		assertArrayEquals(new byte[100000], Arrays.copyOf(bytes, 100000));
		assertArrayEquals(Arrays.copyOfRange(StubServer.apkBytes(), 100000, 200000), Arrays.copyOfRange(bytes, 100000, 200000));
		assertEquals(screen.installLabel, screen.cancelButton.getText().toString());
		assertEquals(file.getAbsolutePath(), installer().getData().getPath());
		screen.cancelButton.performClick();
		assertEquals(file.getAbsolutePath(), installer().getData().getPath());

		((ViewGroup) screen.cancelButton.getParent()).getChildAt(4).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void updateCheckWithoutANewVersion() {
		StubServer.latestSdkAppVersionCode = 2;
		initSdk();
		sdk().autoUpdate(calls, true);
		calls.next();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button is which 1.
		click(offer, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("click|1", calls.last());

		// With the server at the app's own version the state is false, the URL is still reported,
		// and no new dialog appears (the latest is still the earlier offer).
		StubServer.latestSdkAppVersionCode = 1;
		sdk().autoUpdate(calls, true);
		assertEquals("update|false|" + APK_URL, calls.next());
		assertTrue(offer == ShadowAlertDialog.getLatestAlertDialog());

		StubServer.stop();
		try {
			sdk().autoUpdate(calls, true);
			// With the server down the state is false and the URL is null.
			assertEquals("update|false|null", calls.next());
		} finally {
			StubServer.start();
		}
	}

	@Test
	public void messageNotificationHandsItsDownloadToTheService() throws Exception {
		Robolectric.buildService(PushService.class).create();
		NotificationData data = new NotificationData();
		data.type = "DOWNLOAD";
		data.id = "7";
		data.url = APK_URL;
		data.num = "1";
		data.iconPath = "/icon.png";
		data.title = "新版本";
		data.content = "点击下载";
		Context app = RuntimeEnvironment.getApplication();
		// The notification is posted under the number in data.id, so 7 here.
		NotificationHelper.showMessageNotification(app, data, PushService.BroadData);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(notifications).getNotification(7);
		assertEquals(PushService.BroadData, shadowOf(shown.contentIntent).getSavedIntent().getAction());
		View view = shown.contentView.apply(app, new FrameLayout(app));
		assertEquals("新版本", ((TextView) view.findViewById(R.id.notification_title)).getText().toString());
		assertEquals("点击下载", ((TextView) view.findViewById(R.id.notification_content)).getText().toString());
		// The icon path is fetched from the server.
		assertTrue(served("GET /icon.png"));
		data.id = "8";
		// A second notification with id 8 and a different URL; the first notification's
		// PendingIntent still carries the original URL.
		data.url = APK_URL + "?v=8";
		NotificationHelper.showMessageNotification(app, data, PushService.BroadData);
		assertEquals(APK_URL, shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("url"));

		// Sending the saved intent leads to the installer for the file that downloadFile maps
		// APK_URL to.
		shown.contentIntent.send();
		assertEquals(PushService.downloadFile(APK_URL).getAbsolutePath(), installer().getData().getPath());
	}

	@Test
	public void downloadThreadDownloadsOrReportsItsFailure() throws Exception {
		// Holds every msg.what the thread posts, in arrival order.
		List<Integer> what = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				what.add(msg.what);
			}
		};
		Context app = RuntimeEnvironment.getApplication();
		// External storage is reported as mounted so the thread has somewhere to write.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new DownloadThread(app, APK_URL, handler).start();
		Intent install = installer();
		assertEquals(DownloadThread.installIntent.getData(), install.getData());
		assertTrue(what.contains(1));
		// Success posts what 1 along the way and what 2 last.
		assertEquals(2, (int) what.get(what.size() - 1));

		// The server does not serve this file, so the thread's last message is 4 and notification
		// 0 shows the retry text.
		new DownloadThread(app, "http://sapi.vendor.example/app/download/missing.apk", handler).start();
		idleUntil(() -> what.get(what.size() - 1) == 4);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("下载异常，点击重新下载", shadowOf(notifications).getNotification(0).extras.getString(Notification.EXTRA_TEXT));

		// a file that a page offers goes the same way
		initSdk();
		sdk().showLoginView(calls);
		WebActivity page = open(WebActivity.class);
		// The page's DownloadListener gets an APK link with size 200000, which also ends in an
		// installer intent.
		shadowOf(page.webView).getDownloadListener().onDownloadStart(APK_URL, "", "", "application/vnd.android.package-archive", 200000);
		assertFalse(installer().getData().getPath().isEmpty());
	}
}
