/*
 * Downloads one url into PushService.downloadFile, resuming from the byte count saved in
 * UserPreferences. It opens a range stream from that offset, writes into the file at the same
 * position, and reports progress to the notification and to BroadProgress listeners in 5% steps.
 * The loop stops when the stream ends or PushService.downloading is cleared; a complete file is
 * then handed to an install intent, and anything short of fileSize broadcasts -1.
 */
package com.eldatia.gamesdk.manager.service;

import android.content.Intent;

import com.eldatia.gamesdk.data.model.LoadInfoModel;
import com.eldatia.gamesdk.data.net.RangeDownloader;
import com.eldatia.gamesdk.utils.DownloadThread;
import com.eldatia.gamesdk.utils.Logger;
import com.eldatia.gamesdk.utils.NotificationHelper;
import com.eldatia.gamesdk.utils.UserPreferences;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * 断点下载：已下载大小 complelete 与文件大小 fileSize 保存在 UserPreferences
 */
class UpdateDownloadThread extends Thread {
	private static final String TAG = "UpdateDownloadThread";
	final PushService service;
	private final String url;

	UpdateDownloadThread(PushService service, String url) {
		this.service = service;
		this.url = url;
	}

	@Override
	public void run() {
		UserPreferences prefs = UserPreferences.getInstance(service);
		File file = PushService.downloadFile(url);
		long complete = prefs.getLong(LoadInfoModel.FIELD_COMPELETE, 0);
		long fileSize = prefs.getLong(LoadInfoModel.FIELD_FILE_SIZE, 0);
		// Saved progress means nothing without the file, so a missing file restarts at byte 0,
		// which also makes the size be taken again from the response below.
		if (!file.exists()) {
			complete = 0;
		}
		int percent = -1;
		try {
			file.getParentFile().mkdirs();
			RangeDownloader downloader = new RangeDownloader(url);
			InputStream input = downloader.openRangeStream(complete, fileSize);
			// A fresh start takes the total size from this response and stores it so later resumes
			// know it.
			if (complete == 0) {
				fileSize = downloader.getContentLength();
				prefs.putLong(LoadInfoModel.FIELD_FILE_SIZE, fileSize);
			}
			try (InputStream in = input; RandomAccessFile output = new RandomAccessFile(file, "rw")) {
				// Mode "rw" keeps the bytes already on disk, and seeking to complete makes new
				// data continue the partial file.
				output.seek(complete);
				NotificationHelper.showNotification(service);
				byte[] buffer = new byte[1024 * 4];
				int offset;
				// The flag is checked before every read, so stopDownload takes effect within one 4
				// KB buffer.
				while (PushService.downloading && (offset = in.read(buffer)) > 0) {
					output.write(buffer, 0, offset);
					complete += offset;
					// now is a whole percent. The first pass always reports, since -1 / 5 is 0 in
					// Java and would otherwise equal now / 5 for 0 to 4. Example with fileSize
					// 1000: percent 4, then complete 52 gives now 5, and 5 / 5 = 1 differs from 4
					// / 5 = 0, so it reports; reaching fileSize gives 100, which always lands in a
					// new step.
					int now = (int) (complete * 100 / fileSize);
					// 每 5% 更新一次通知和进度
					if (percent < 0 || now / 5 != percent / 5) {
						percent = now;
						prefs.putLong(LoadInfoModel.FIELD_COMPELETE, complete);
						NotificationHelper.updateProgress(percent, service);
						service.sendProgress(percent);
					}
				}
			} finally {
				// 中断时保存已下载大小，下次从这里继续
				prefs.putLong(LoadInfoModel.FIELD_COMPELETE, complete);
			}
		} catch (Exception e) {
			Logger.error(TAG, "download " + url + ": " + e);
		}
		// Cleared after an exception as well, so a later request can start a new download.
		PushService.downloading = false;
		// fileSize > 0 excludes the case where no size is known; the installer is opened only when
		// createInstallIntent returns an intent.
		if (fileSize > 0 && complete >= fileSize) {
			Intent install = DownloadThread.createInstallIntent(service, file);
			if (install != null) {
				service.startActivity(install);
			}
		} else {
			service.sendProgress(-1);
		}
	}
}
