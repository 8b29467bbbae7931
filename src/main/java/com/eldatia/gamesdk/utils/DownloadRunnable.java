/*
 * Does the download work that DownloadThread hands off: it checks storage, prepares the target
 * file, calls DownloadThread.download and then reports the result. Every outcome updates the
 * shared notification with id 0. When a handler exists it also sends a message: 2 for success, 3
 * for an empty result and 4 for an exception. Each outcome also removes the URL from
 * PathConfig.downloadingUrls, so the same URL can be started again. It reads fields that
 * DownloadThread.run fills before starting this runnable.
 */
package com.eldatia.gamesdk.utils;

import android.os.Environment;
import android.os.Message;
import android.util.Log;

class DownloadRunnable implements Runnable {
	final DownloadThread downloadThread;
	DownloadRunnable(DownloadThread thread){downloadThread = thread;}
		@Override
		public void run() {
			try {
				Logger.debug(DownloadThread.TAG, "run2 ..updateRunnable");
				// External storage must be mounted; otherwise the exception branch below reports
				// the failure.
				if (!Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState())){
					throw new Exception("no permission");
				}
				if (!downloadThread.downloadDirectory.exists()) {
					downloadThread.downloadDirectory.mkdirs();
				}
				downloadThread.gameFile.getAbsolutePath();
				if (!downloadThread.gameFile.exists())
					downloadThread.gameFile.createNewFile();
				Logger.debug(DownloadThread.TAG, "下载发送通知......");
				// Blocks until the whole body is written. Progress notifications and the what 1
				// messages come from inside download.
				long size = downloadThread.download(downloadThread.url, downloadThread.gameFile);
				Logger.debug(DownloadThread.TAG, "downloadSize = " + size);
				// A size of zero counts as failure, so an empty response body reaches the failure
				// branch even though no exception was thrown.
				if (size > 0) {
					if(downloadThread.handler != null){
						Message msg = new Message();
						msg.what = 2;
						downloadThread.handler.sendMessage(msg);
					}
					downloadThread.notification.setLatestEventInfo(downloadThread.context, downloadThread.title, "下载完成，点击安装",
							downloadThread.pendingIntent);

					DownloadThread.notificationManager.notify(0, downloadThread.notification);
					Log.d(DownloadThread.TAG, "下载成功");
					PathConfig.downloadingUrls.remove(downloadThread.url);
					// openFile starts the installer only for names ending in apk; other files are
					// left where they are.
					downloadThread.openFile(downloadThread.gameFile);
					Logger.debug(DownloadThread.TAG, "下载成功发送通知......");

				} else {
					Log.d(DownloadThread.TAG, "下载失败");
					downloadThread.notification.setLatestEventInfo(downloadThread.context, downloadThread.title, "下载失败，点击重新下载",
							downloadThread.pendingIntent);
					DownloadThread.notificationManager.notify(0, downloadThread.notification);
					if(downloadThread.handler != null){
						Message msg = new Message();
						msg.what = 3;
						downloadThread.handler.sendMessage(msg);
					}
					PathConfig.downloadingUrls.remove(downloadThread.url);
					Logger.debug(DownloadThread.TAG, "//下载失败发送通知......");

				}
			} catch (Exception e) {
				// Any exception lands here, including the one download throws for a 404 response.
				e.printStackTrace();
				Log.d(DownloadThread.TAG, "下载异常");
				downloadThread.notification.setLatestEventInfo(downloadThread.context, downloadThread.title, "下载异常，点击重新下载",
						downloadThread.pendingIntent);
				PathConfig.downloadingUrls.remove(downloadThread.url);
				DownloadThread.notificationManager.notify(0, downloadThread.notification);
				if(downloadThread.handler != null){
					Message msg = new Message();
					msg.what = 4;
					downloadThread.handler.sendMessage(msg);
				}
				Logger.debug(DownloadThread.TAG, "//下载异常发送通知......");

			}
		}
	}
