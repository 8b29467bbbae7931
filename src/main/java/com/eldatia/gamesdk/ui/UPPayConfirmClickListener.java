package com.eldatia.gamesdk.ui;

import android.content.DialogInterface;

import com.payment.UnionPayHelper;

class UPPayConfirmClickListener implements DialogInterface.OnClickListener {	
	final UPPayMain upPayMain;	
	
	UPPayConfirmClickListener(UPPayMain main) {
		this.upPayMain = main;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		UnionPayHelper.onConfirm(this.upPayMain.activity);			
	}	
}
