/*
 * Static helpers that start or stop PushService by explicit intent; stopping runs its onDestroy,
 * which also ends any running download.
 */
package com.eldatia.gamesdk.manager.service;

import android.content.Context;
import android.content.Intent;

/**
 * 启动、停止下载服务 PushService
 */
public class DownloadController {
	public static void start(Context context) {
		context.startService(new Intent(context, PushService.class));
	}

	public static void stop(Context context) {
		context.stopService(new Intent(context, PushService.class));
	}
}
