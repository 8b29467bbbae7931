/*
 * Answers a V2 payment result with a long toast for the success, payment-fail and init-fail codes;
 * any other code shows nothing.
 */
package com.eldatia.gamesdk.ui;

import android.widget.Toast;

import com.eldatia.gamesdk.ui.listener.PaymentCallbackListener;

class HomePaymentV2Callback implements PaymentCallbackListener {
	
	final HomeActivity homeActivity;

	HomePaymentV2Callback(HomeActivity activity) {
		this.homeActivity = activity;
	}

	@Override
	public void callback(int code) {
		switch (code) {
		case EldatiaManager.STATUS_PAY_SUCCESS:
			Toast.makeText(homeActivity, "支付成功", Toast.LENGTH_LONG).show();			 
			break;
		case EldatiaManager.STATUS_PAY_FAIL:
			Toast.makeText(homeActivity, "初始化失败", Toast.LENGTH_LONG).show();			 
			break;
		case EldatiaManager.STATUS_INIT_FAIL:
			Toast.makeText(homeActivity, "初始化失败", Toast.LENGTH_LONG).show();
			break;		
		}
	}
}
