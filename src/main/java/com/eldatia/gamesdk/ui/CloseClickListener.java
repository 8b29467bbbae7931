/*
 * Finishes its WebActivity on any click, the same action BackClickListener and ExitClickListener
 * take.
 */
package com.eldatia.gamesdk.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final WebActivity webActivity;

	CloseClickListener(WebActivity activity) {
		this.webActivity = activity;
	}

	@Override
	public void onClick(View v) {
		webActivity.finish();
	}
}
