package com.eldatia.gamesdk.utils;

import android.os.Environment;
import android.os.Message;
import android.util.Log;

class DownloadRunnable implements Runnable {
	final DownloadThread outer;
	DownloadRunnable(DownloadThread thread){outer = thread;}
		@Override
		public void run() {
			try {
				Logger.debug(DownloadThread.TAG, "run2 ..updateRunnable");
				if (!Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState())){
					throw new Exception("no permission");
				}
				if (!outer.downloadDirectory.exists()) {
					outer.downloadDirectory.mkdirs();
				}
				outer.gameFile.getAbsolutePath();
				if (!outer.gameFile.exists())
					outer.gameFile.createNewFile();
				Logger.debug(DownloadThread.TAG, "下载发送通知......");
				long size = outer.download(outer.url, outer.gameFile);
				Logger.debug(DownloadThread.TAG, "downloadSize = " + size);
				if (size > 0) {
					if(outer.handler != null){
						Message msg = new Message();
						msg.what = 2;
						outer.handler.sendMessage(msg);
					}
					outer.notification.setLatestEventInfo(outer.context, outer.title, "下载完成，点击安装",
							outer.pendingIntent);

					DownloadThread.notificationManager.notify(0, outer.notification);
					Log.d(DownloadThread.TAG, "下载成功");
					PathConfig.downloadingUrls.remove(outer.url);
					outer.openFile(outer.gameFile);
					Logger.debug(DownloadThread.TAG, "下载成功发送通知......");

				} else {
					Log.d(DownloadThread.TAG, "下载失败");
					outer.notification.setLatestEventInfo(outer.context, outer.title, "下载失败，点击重新下载",
							outer.pendingIntent);
					DownloadThread.notificationManager.notify(0, outer.notification);
					if(outer.handler != null){
						Message msg = new Message();
						msg.what = 3;
						outer.handler.sendMessage(msg);
					}
					PathConfig.downloadingUrls.remove(outer.url);
					Logger.debug(DownloadThread.TAG, "//下载失败发送通知......");

				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.d(DownloadThread.TAG, "下载异常");
				outer.notification.setLatestEventInfo(outer.context, outer.title, "下载异常，点击重新下载",
						outer.pendingIntent);
				PathConfig.downloadingUrls.remove(outer.url);
				DownloadThread.notificationManager.notify(0, outer.notification);
				if(outer.handler != null){
					Message msg = new Message();
					msg.what = 4;
					outer.handler.sendMessage(msg);
				}
				Logger.debug(DownloadThread.TAG, "//下载异常发送通知......");

			}
		}
	}
