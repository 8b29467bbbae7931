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
        // 11 is STATUS_PAY_SUCCESS. 2 (STATUS_INIT_FAIL) also covers no logged-in user and a
        // negative amount. Other codes show nothing.
        switch (status) {
            case 11:
                Toast.makeText(activity, "支付成功", Toast.LENGTH_LONG)
                        .show();
                break;
            case 12:
                Toast.makeText(activity, "初始化失败", Toast.LENGTH_LONG)
                        .show();
                break;
            case 2:
                Toast.makeText(activity, "初始化失败", Toast.LENGTH_LONG)
                        .show();
                break;
            default:
                break;
        }
    }
}
