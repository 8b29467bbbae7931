/*
 * Dialog click listener that holds a RegisterActivity; its onClick body is empty, so a click runs
 * no code of its own.
 */
package com.eldatia.gamesdk.ui;

import android.content.DialogInterface;

class RegisterDialogClickListener implements DialogInterface.OnClickListener {
	final RegisterActivity registerActivity;
	RegisterDialogClickListener(RegisterActivity activity) {
		registerActivity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
