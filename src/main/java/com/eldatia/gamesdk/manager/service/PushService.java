/*
 * Runs the update download as a started Android service. While the service exists it listens for
 * BroadData broadcasts; a DOWNLOAD request saves the url under "downUrl" and hands it to one
 * UpdateDownloadThread, which reports back through BroadProgress broadcasts. The static
 * downloading flag is shared by the service, the thread and DownloadActivity, and clearing it
 * makes the thread leave its read loop.
 */
package com.eldatia.gamesdk.manager.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.eldatia.gamesdk.utils.PathConfig;
import com.eldatia.gamesdk.utils.UserPreferences;

import java.io.File;

/**
 * 下载服务：运行时接收 BroadData 广播，类型为 DOWNLOAD 时断点下载 url
 */
public class PushService extends Service {
	public static final String BroadData = "com.eldatia.gamesdk.BroadData";
	// 下载进度广播，extra "pregress"：-1 下载中断，100 下载完成
	public static final String BroadProgress = "com.eldatia.gamesdk.BroadProgress";

	/**
	 * Volatile because the download thread polls it while other threads clear it; while it is
	 * true, download() ignores new requests.
	 */
	static volatile boolean downloading = false;
	private BroadcastReceiver receiver = new PushReceiver(this);

	public static boolean isDownloading() {
		return downloading;
	}

	public static void stopDownload() {
		downloading = false;
	}

	/**
	 * 下载文件保存位置
	 */
	public static File downloadFile(String url) {
		// Takes the text after the last "/" and appends it directly to PathConfig.downloadDir, so
		// that path must already end with a separator; for ".../files/saint.apk" the name is
		// "saint.apk", and a url with no "/" is used whole.
		return new File(PathConfig.downloadDir + url.substring(url.lastIndexOf("/") + 1));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Registered here and unregistered in onDestroy, so download requests are only heard while
		// the service exists.
		registerReceiver(receiver, new IntentFilter(BroadData));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		stopDownload();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started and stopped.
		return null;
	}

	void download(String url) {
		if (downloading) {
			return;
		}
		downloading = true;
		// Saved so DownloadActivity can later resume or install from this same url.
		UserPreferences.getInstance(this).putString("downUrl", url);
		new UpdateDownloadThread(this, url).start();
	}

	void sendProgress(int progress) {
		Intent intent = new Intent(BroadProgress);
		intent.putExtra("pregress", progress);
		sendBroadcast(intent);
	}
}
