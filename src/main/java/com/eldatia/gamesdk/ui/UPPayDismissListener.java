/*
 * Dialog button listener for UPPayMain whose click closes the dialog, behaving the same as
 * UPPayCancelListener.
 */
package com.eldatia.gamesdk.ui;

import android.content.DialogInterface;

class UPPayDismissListener implements DialogInterface.OnClickListener {
	final UPPayMain upPayMain;

	UPPayDismissListener(UPPayMain main) {
		this.upPayMain = main;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();			
	}
}
