/*
 * Login callback for the logout-then-login flow started by HomeLogoutLoginClickListener. It shows
 * toasts on that listener's HomeActivity, reached through parent.activity, so it holds no activity
 * reference of its own. It covers init failure, login success, login failure and
 * STATUS_LOGOUT_FAIL, since that one callback is what the caller of showLogoutLoginView receives
 * for the whole flow.
 */
package com.eldatia.gamesdk.ui;

import android.widget.Toast;

import com.eldatia.gamesdk.ui.listener.LoginCallbackListener;

class LogoutLoginCallback implements LoginCallbackListener {
    final HomeLogoutLoginClickListener parent;

    LogoutLoginCallback(HomeLogoutLoginClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void callback(int status, String sessionId, String userId, String loginExplain) {
        // Other codes show nothing.
        switch (status) {
            case EldatiaManager.STATUS_INIT_FAIL:
                Toast.makeText(parent.activity, "初始化失败", Toast.LENGTH_LONG)
                        .show();
                break;
            case EldatiaManager.STATUS_LOGIN_SUCCESS:
                Toast.makeText(parent.activity, "登录成功", Toast.LENGTH_LONG)
                        .show();
                break;

            case EldatiaManager.STATUS_LOGIN_FAIL:
                Toast.makeText(parent.activity, "登录失败", Toast.LENGTH_LONG)
                        .show();
                break;

            // A logout failure in the logout step is reported through this login callback as well.
            case EldatiaManager.STATUS_LOGOUT_FAIL:
                Toast.makeText(parent.activity, "注销失败", Toast.LENGTH_LONG).show();
                break;

            default:
                break;
        }
    }
}
