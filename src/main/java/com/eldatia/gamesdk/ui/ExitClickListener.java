/*
 * Click listener that ends its WebActivity by calling finish, ignoring which view fired.
 */
package com.eldatia.gamesdk.ui;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
	final WebActivity webActivity;

	ExitClickListener(WebActivity activity) {
		this.webActivity = activity;
	}

	@Override
	public void onClick(View v) {
		webActivity.finish();
	}
}
