/*
 * Dialog button listener that passes the UPPayMain's activity to UnionPayHelper.onConfirm on
 * click, handing the confirm step to that payment helper.
 */
package com.eldatia.gamesdk.ui;

import android.content.DialogInterface;

import com.payment.UnionPayHelper;

class UPPayConfirmClickListener implements DialogInterface.OnClickListener {	
	final UPPayMain upPayMain;	
	
	UPPayConfirmClickListener(UPPayMain main) {
		this.upPayMain = main;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UnionPayHelper.onConfirm(this.upPayMain.activity);			
	}	
}
