/*
 * Turns payment statuses into toasts on HomeActivity, with separate cases for the success code,
 * the failure code and STATUS_INIT_FAIL. EldatiaManager's payment methods report STATUS_INIT_FAIL
 * synchronously, before any screen opens, so that case can fire without a payment screen ever
 * appearing.
 */
package com.eldatia.gamesdk.ui;

import android.widget.Toast;

import com.eldatia.gamesdk.ui.listener.PaymentCallbackListener;

class HomePaymentCallback implements PaymentCallbackListener {
    final HomeActivity activity;

    HomePaymentCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(int status) {
        // STATUS_INIT_FAIL also covers no logged-in user and a negative amount. Other codes show
        // nothing.
        switch (status) {
            case EldatiaManager.STATUS_PAY_SUCCESS:
                Toast.makeText(activity, "支付成功", Toast.LENGTH_LONG)
                        .show();
                break;
            case EldatiaManager.STATUS_PAY_FAIL:
                Toast.makeText(activity, "初始化失败", Toast.LENGTH_LONG)
                        .show();
                break;
            // Both showPaymentView and showPaymentViewV2 send this code when init or login is
            // missing; V2 also sends it for a negative amount.
            case EldatiaManager.STATUS_INIT_FAIL:
                Toast.makeText(activity, "初始化失败", Toast.LENGTH_LONG)
                        .show();
                break;
            default:
                break;
        }
    }
}
