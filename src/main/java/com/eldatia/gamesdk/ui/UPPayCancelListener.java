/*
 * Dialog button listener for UPPayMain whose click simply dismisses the dialog that fired it.
 */
package com.eldatia.gamesdk.ui;

import android.content.DialogInterface;

class UPPayCancelListener implements DialogInterface.OnClickListener {
	final UPPayMain upPayMain;

	UPPayCancelListener(UPPayMain main) {
		this.upPayMain = main;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();			
	}	
}
