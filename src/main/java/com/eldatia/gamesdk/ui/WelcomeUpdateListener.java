/*
 * Auto-update callback for the welcome screen. It shows a toast when no new version is reported,
 * and a toast for the choice sent by the update dialog's buttons.
 */
package com.eldatia.gamesdk.ui;

import android.widget.Toast;

import com.eldatia.gamesdk.data.model.LoadInfoModel;
import com.eldatia.gamesdk.ui.listener.AutoUpdateCallbackListener;

/**
 * 自动更新回调
 */
class WelcomeUpdateListener implements AutoUpdateCallbackListener {

	/** 欢迎界面引用 */
	final WelcomeActivity activity;

	WelcomeUpdateListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(LoadInfoModel model) {
		if (!model.mVersionState) {
			Toast.makeText(activity,"暂时无更新", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void dialogClick(int which) {
		// 0 comes from DownloadConfirmListener and 1 from UpdateCancelListener; any other value is
		// ignored.
		switch (which) {
		case 0:
			Toast.makeText(activity, "确定下载", Toast.LENGTH_LONG).show();
			break;
		case 1:
			Toast.makeText(activity,"取消下载", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
	
}
