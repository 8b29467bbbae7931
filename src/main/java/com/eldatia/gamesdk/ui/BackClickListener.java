/*
 * Click listener that finishes the WebActivity it was given, whatever view was clicked.
 */
package com.eldatia.gamesdk.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final WebActivity webActivity;

	BackClickListener(WebActivity activity) {
		this.webActivity = activity;
	}

	@Override
	public void onClick(View v) {
		webActivity.finish();
	}
}
