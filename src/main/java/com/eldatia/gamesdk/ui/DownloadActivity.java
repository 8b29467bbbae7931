/*
 * Builds its layout in code and shows the update download's state: a 0 to 100 bar, a percent label
 * and one action button whose label and effect depend on progress and on whether PushService is
 * downloading. Starting values come from SdkGlobals.downloadProgress and
 * PushService.isDownloading; later changes arrive as BroadProgress broadcasts, received only while
 * the screen is resumed. The button installs the finished file, pauses through
 * PushService.stopDownload, or resumes by broadcasting a DOWNLOAD request for the url saved under
 * "downUrl".
 */
package com.eldatia.gamesdk.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldatia.gamesdk.data.SdkGlobals;
import com.eldatia.gamesdk.manager.service.PushService;
import com.eldatia.gamesdk.utils.DownloadThread;
import com.eldatia.gamesdk.utils.UserPreferences;

/**
 * 下载通知打开的下载界面：进度、暂停/继续/安装、关闭
 */
public class DownloadActivity extends Activity implements View.OnClickListener {
	/**
	 * Last percent known to this screen; 100 turns the action button into install.
	 */
	int progress = 0;
	/**
	 * Whether a download is believed to be running; decides whether a click pauses or resumes.
	 */
	boolean running = false;
	ProgressBar progressBar;
	TextView progressText;
	Button cancelButton;
	String startLabel = "继续下载";
	String installLabel = "安装";
	private String stopLabel = "暂停下载";
	/**
	 * Registered in onResume and unregistered in onPause.
	 */
	private BroadcastReceiver receiver = new DownloadProgressReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 通知栏进度保存在 SdkGlobals.downloadProgress
		progress = SdkGlobals.downloadProgress;
		running = PushService.isDownloading();

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText("下载更新");
		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		progressBar.setProgress(progress);
		progressText = new TextView(this);
		progressText.setText(progress + "%");
		cancelButton = new Button(this);
		// Label priority: a running download shows pause even at 100; otherwise 100 shows install
		// and any lower value shows continue.
		cancelButton.setText(running ? stopLabel : progress == 100 ? installLabel : startLabel);
		cancelButton.setOnClickListener(this);
		Button closeButton = new Button(this);
		closeButton.setText("关闭");
		closeButton.setOnClickListener(new DownloadCloseListener(this));
		layout.addView(title, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout.addView(progressBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout.addView(progressText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.addView(cancelButton, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout.addView(closeButton, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setContentView(layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Must stay paired with onPause, since unregistering a receiver that was never registered
		// throws IllegalArgumentException.
		registerReceiver(receiver, new IntentFilter(PushService.BroadProgress));
	}

	@Override
	protected void onPause() {
		unregisterReceiver(receiver);
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		// Written by PushService.download; null when no download has been requested yet.
		String url = UserPreferences.getInstance(this).getString("downUrl", null);
		if (progress == 100) {
			startActivity(DownloadThread.createInstallIntent(this, PushService.downloadFile(url)));
		} else if (running) {
			// 暂停：下载线程停止后广播 -1
			PushService.stopDownload();
		} else if (url != null) {
			// 从中断处继续下载
			running = true;
			// The label changes before the service answers, and the broadcast only has an effect
			// while PushService is running, because its receiver exists only between onCreate and
			// onDestroy.
			cancelButton.setText(stopLabel);
			Intent intent = new Intent(PushService.BroadData);
			intent.putExtra("type", "DOWNLOAD");
			intent.putExtra("url", url);
			sendBroadcast(intent);
		}
	}
}
