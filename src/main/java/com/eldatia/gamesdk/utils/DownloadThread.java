/*
 * Downloads a file while showing progress in a status bar notification and, if the caller gives
 * one, on a Handler. run records the URL in PathConfig.downloadingUrls and builds the target file
 * under PathConfig.downloadDir from the last URL path segment. It then posts a 0% notification and
 * hands the transfer to a DownloadRunnable on a new thread. download streams the HTTP body to disk
 * and reports progress in steps. Handler messages use what 1 with arg1 as the percent, followed by
 * 2, 3 or 4 for the outcome.
 */
package com.eldatia.gamesdk.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread {
	static String TAG = "DownloadThread";
	/**
	 * Static and overwritten by every run, so it holds the intent of the most recently started
	 * download, or null when that file name does not end in apk.
	 */
	public static Intent installIntent = null;
	Context context = null;
	String url = "";
	Handler handler = null;
	/**
	 * Shared by all instances and assigned in run; DownloadRunnable and download use it directly,
	 * so run must come first.
	 */
	static NotificationManager notificationManager = null;
	String title = "开始下载";
	File downloadDirectory = null;
	File gameFile = null;
	private boolean enabled = true;

	Notification notification = null;
	PendingIntent pendingIntent = null;

	/**
	 * The title is the text after the last slash, so a URL ending in /dl/game.apk gives game.apk.
	 * The title also serves as the saved file name.
	 */
	public DownloadThread(Context context, String url, Handler handler) {
		this.context = context;
		this.url = url;
		this.handler = handler;
		String filename = url.substring(url.lastIndexOf("/") + 1);
		this.title = filename;
	}

	/**
	 * 创建安装apk的Intent.
	 * 
	 * @param file
	 *            下载文件.
	 * @return 安装Intent, 非apk文件时为null.
	 */
	public static Intent createInstallIntent(Context context, File file) {
		Intent i = new Intent();
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Intent.ACTION_VIEW);
		// Checks only the suffix "apk" without a dot, so a name such as "myapk" also matches.
		if (file.getName().endsWith("apk")) {
			i.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			Logger.debug(TAG, "install apk...");
		} else {
			i = null;
		}
		return i;
	}

	/**
	 * Returns the number of bytes written. The file is truncated first because the stream is
	 * opened without append.
	 */
	public long download(String url, File file) throws Exception {
		HttpURLConnection conn = null;

		InputStream input = null;
		FileOutputStream output = null;
		try {
			long length = 0;

			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestProperty("User-Agent", "PacificHttpClient");

			// Timeouts are in milliseconds: 10 seconds to connect and 20 seconds between reads.
			conn.setConnectTimeout(10000);

			conn.setReadTimeout(20000);

			int fileLength = conn.getContentLength();
			// Only a 404 becomes an exception here; other error codes fail when getInputStream is
			// called.
			if (conn.getResponseCode() == 404) {
				throw new Exception("fail!");
			}

			input = conn.getInputStream();
			output = new FileOutputStream(file, false);

			byte[] buffer = new byte[1024 * 4];
			int offset = 0;
			int percent = 0;
			while ((offset = input.read(buffer)) > 0) {
				output.write(buffer, 0, offset);
				length += offset;

				// only update the notification every 5 percent
				if (percent == 0 || (int) (100 * length / fileLength) - 5 > percent) {
					percent += 5;
				} else {
					continue;
				}
				// The reported value is the real percentage, not the stepped counter.
				int mm = (int) (length * 100 / fileLength);

				Logger.debug(TAG, mm + "");
				notification.setLatestEventInfo(context, title,
						mm + "%", pendingIntent);
				if (handler != null) {
					Message msg = new Message();
					msg.what = 1;
					msg.arg1 = mm;
					handler.sendMessage(msg);
				}
				notificationManager.notify(0, notification);
			}
			return length;
		} finally {

			// The URL is removed whether the transfer finished or threw, so the removals in
			// DownloadRunnable repeat this one.
			PathConfig.downloadingUrls.remove(url);
			if (conn != null) {
				conn.disconnect();
			}
			if (input != null) {
				input.close();
			}
			if (output != null) {
				output.close();
			}
		}
	}

	/**
	 * Starts the package installer for apk files and does nothing for other names. The NEW_TASK
	 * flag lets it start from a context that is not an activity.
	 */
	public void openFile(File file) {
		Logger.debug(TAG, "openFile");
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		if (file.getName().endsWith("apk")) {

			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			context.startActivity(intent);

		}
	}

	/**
	 * Compares each entry of the shared list with equals; an empty list returns false.
	 */
	public boolean isDownloading(String url) {
		if (PathConfig.downloadingUrls.size() > 0) {
			for (int i = 0; i < PathConfig.downloadingUrls.size(); i++) {
				String u = PathConfig.downloadingUrls.get(i);
				if (u.equals(url)) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}

	}

	@Override
	public void run() {
		super.run();
		Logger.debug(TAG, "run ..");
		// A URL already in the list is skipped entirely, so no notification and no second transfer
		// start for it.
		if (!isDownloading(url)) {
			PathConfig.downloadingUrls.add(url);
			downloadDirectory = new File(PathConfig.downloadDir);
			Logger.debug(TAG, title);
			// downloadDir ends with a slash, so the file name can be appended directly.
			gameFile = new File(PathConfig.downloadDir + title);
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notification = new Notification();
			notification.tickerText = "开始下载";
			notification.icon = android.R.drawable.stat_sys_download;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			installIntent = createInstallIntent(context, gameFile);
			pendingIntent = installIntent == null ? null : PendingIntent.getActivity(context, 100,
					installIntent, 0);
			notification.setLatestEventInfo(context, title, "0%", pendingIntent);
			notificationManager.notify(0, notification);
			// The transfer runs on its own thread, so run returns right after posting the 0%
			// notification.
			new Thread(new DownloadRunnable(this)).start();

		}
	}

}
