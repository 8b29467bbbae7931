/*
 * Passes BroadData broadcasts on to its PushService: only a "type" extra of "DOWNLOAD" starts a
 * download of the "url" extra, and any other intent, including one with no type, is ignored.
 */
package com.eldatia.gamesdk.manager.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PushReceiver extends BroadcastReceiver {
	final PushService service;

	PushReceiver(PushService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("DOWNLOAD".equals(intent.getStringExtra("type"))) {
			service.download(intent.getStringExtra("url"));
		}
	}
}
