/*
 * Posts and updates status bar notifications built from a custom layout looked up by name at
 * runtime. The download notification opens DownloadActivity, and updateProgress moves its progress
 * bar and copies the value into SdkGlobals.downloadProgress. The message notification is built
 * from NotificationData, and tapping it sends a broadcast carrying the data's fields. The
 * notification, manager and pending intent are static and shared, so each show call replaces what
 * the previous call left there.
 */
package com.eldatia.gamesdk.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.dortatra.saint.zhd.R;
import com.eldatia.gamesdk.data.SdkGlobals;
import com.eldatia.gamesdk.data.model.NotificationData;
import com.eldatia.gamesdk.ui.DownloadActivity;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class NotificationHelper {
	public static Notification notification;
	public static NotificationManager notificationManager;
	public static PendingIntent contentIntent;
	/**
	 * Id of the download notification; message notifications use the numeric id from their data
	 * instead.
	 */
	public static int notificationId = 19172432;
	
	/**
	 * Returns null on any exception, such as a malformed URL or a failed connection, and also when
	 * the stream cannot be decoded.
	 */
	public static Bitmap downloadBitmap(String urlAddress)
	{
	    Bitmap bmp = null;
	    try
	    {
	        URL url = new URL(urlAddress);
	        URLConnection connection = url.openConnection();
	        connection.connect();

	        InputStream is = connection.getInputStream();
	        BufferedInputStream bis = new BufferedInputStream(is);

	        if(bis != null)
	            bmp = BitmapFactory.decodeStream(bis);

	        is.close();
	        bis.close();

	    }
	    catch(Exception e)
	    {
	        bmp = null;
	    }
	    return bmp;
	}
	
	/**
	 * Does nothing until a show method has set the manager.
	 */
	public static void cancelNotification(){
		if(notificationManager != null){
			notificationManager.cancel(notificationId);
		}
	}
	/**
	 * Needs showNotification to have run first, because it uses the static notification and its
	 * custom content view. Progress is out of 100, so 40 fills 40% of the bar.
	 */
	public static void updateProgress(int progress, Context context) {
		int resid = context.getResources().getIdentifier("notification_pb", "id", context.getPackageName());
		notification.contentView.setProgressBar(resid, 100,
				 progress, false);
		SdkGlobals.downloadProgress = progress;
		// Only lights are used for updates, so repeated updates don't replay the sound and
		// vibration from the DEFAULT_ALL set when the notification was first shown.
		notification.defaults = Notification.DEFAULT_LIGHTS;
		notificationManager.notify(notificationId, notification);
	}

	
	public static void showNotification(Context context) {
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(context, com.eldatia.gamesdk.ui.DownloadActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
		notification = new Notification(R.drawable.icon,
				"下载", System.currentTimeMillis());
		// The layout and view ids are resolved by name at runtime, which gives 0 if the resource
		// is absent.
		int resid = context.getResources().getIdentifier(
				"eldatia_notification", "layout", context.getPackageName());
		notification.contentView = new RemoteViews(context.getPackageName(),
				resid);
		notification.defaults = Notification.DEFAULT_ALL;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.contentIntent = contentIntent;
		notificationManager.notify(notificationId, notification);
	}

	public static void showMessageNotification(Context context, NotificationData data, String action) {
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent();
		intent.setAction(action);
		Bundle bundle = new Bundle();
		bundle.putString("type", data.type);
		bundle.putString("id", data.id);
		bundle.putString("url", data.url);
		bundle.putString("num", data.num);
		intent.putExtras(bundle);		
		// The trimmed id must parse as an integer, or Integer.valueOf throws
		// NumberFormatException. It is both the request code, which keeps each message's extras
		// separate, and the notification id, so a repeated id replaces the earlier notification.
		contentIntent = PendingIntent.getBroadcast(context, Integer.valueOf(data.id.trim()), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification = new Notification();
		int resid = context.getResources().getIdentifier(
				"eldatia_notification", "layout", context.getPackageName());
		notification.contentView = new RemoteViews(context.getPackageName(),
				resid);
		notification.icon = R.drawable.icon;
		// ICON and DOWNLOAD types, matched without regard to case, fetch the icon over the network
		// on the calling thread. If the fetch fails, the layout's default image stays. Other types
		// use the bundled icon.
		if(data.type.equalsIgnoreCase("ICON") || data.type.equalsIgnoreCase("DOWNLOAD")){
			Bitmap b = downloadBitmap("http://api.example" + data.iconPath);
			if(b != null)
				notification.contentView.setImageViewBitmap(context.getResources().getIdentifier("notification_icon", "id", context.getPackageName()), b);
		}else{
			notification.contentView.setImageViewResource(R.id.notification_icon, R.drawable.icon);
		}
		
		notification.contentView.setTextViewText(context.getResources().getIdentifier("notification_title", "id", context.getPackageName()), data.title);
		notification.contentView.setTextViewText(context.getResources().getIdentifier("notification_content", "id", context.getPackageName()), data.content);
		notification.defaults = Notification.DEFAULT_ALL;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.contentIntent = contentIntent;
		notificationManager.notify(Integer.valueOf(data.id.trim()), notification);
	}
}
