/*
 * Shows the root layout and a cancellable, indeterminate loading dialog, creating a new dialog
 * only when none is showing so repeated runs do not stack dialogs.
 */
package com.eldatia.gamesdk.ui;

import android.app.ProgressDialog;
import android.view.View;

class ShowLoadingRunnable implements Runnable {
	final WebActivity webActivity;

	ShowLoadingRunnable(WebActivity activity) {
		this.webActivity = activity;
	}

	@Override
	public void run() {
		webActivity.rootLayout.setVisibility(View.VISIBLE);
		if (webActivity.progressDialog == null || !webActivity.progressDialog.isShowing()) {
			webActivity.progressDialog = ProgressDialog.show(webActivity, null, "加载中，请稍候....", true, true);
		}
	}
}
