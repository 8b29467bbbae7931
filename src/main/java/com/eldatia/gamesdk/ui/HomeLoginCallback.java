package com.eldatia.gamesdk.ui;

import android.widget.Toast;

import com.eldatia.gamesdk.ui.listener.LoginCallbackListener;

class HomeLoginCallback implements LoginCallbackListener {
    final HomeActivity activity;

    HomeLoginCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(int status, String sessionId, String couponIds, String userName) {
        // 2 is STATUS_INIT_FAIL, 9 STATUS_LOGIN_SUCCESS and 10 STATUS_LOGIN_FAIL. 8
        // (STATUS_LOGIN_ERROR) and other codes show nothing.
        switch (status) {
            case 2:
                Toast.makeText(activity, "初始化失败", Toast.LENGTH_LONG).show();
                break;
            case 9:
                Toast.makeText(activity, "登录成功", Toast.LENGTH_LONG).show();
                break;

            case 10:
                Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
