/*
 * Second dialog click listener for RegisterActivity; like the first it keeps the activity
 * reference, and its onClick performs no action.
 */
package com.eldatia.gamesdk.ui;

import android.content.DialogInterface;

class RegisterDialogSecondClickListener implements DialogInterface.OnClickListener {
	final RegisterActivity registerActivity;
	
	RegisterDialogSecondClickListener(RegisterActivity activity) {
		registerActivity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
