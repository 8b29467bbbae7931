/*
 * Shows a toast on HomeActivity for the init-failure, login-success and login-failure codes it
 * receives as a LoginCallbackListener. The session id, user id and explanation arguments are
 * ignored, so nothing from a successful login is kept here.
 */
package com.eldatia.gamesdk.ui;

import android.widget.Toast;

import com.eldatia.gamesdk.ui.listener.LoginCallbackListener;

class HomeLoginCallback implements LoginCallbackListener {
    final HomeActivity activity;

    HomeLoginCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(int status, String sessionId, String userId, String loginExplain) {
        // STATUS_LOGIN_ERROR and other codes show nothing.
        switch (status) {
            case EldatiaManager.STATUS_INIT_FAIL:
                Toast.makeText(activity, "初始化失败", Toast.LENGTH_LONG).show();
                break;
            case EldatiaManager.STATUS_LOGIN_SUCCESS:
                Toast.makeText(activity, "登录成功", Toast.LENGTH_LONG).show();
                break;

            case EldatiaManager.STATUS_LOGIN_FAIL:
                Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
