package com.eldatia.gamesdk.ui;

import android.content.Intent;
import android.widget.Toast;

import com.eldatia.gamesdk.ui.listener.LogoutCallbackListener;

class HomeLogoutRedirectCallback implements LogoutCallbackListener {
    final HomeActivity activity;

    HomeLogoutRedirectCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(int status) {
        // On success, the welcome screen opens and this activity finishes. On failure, only a toast
        // is shown and the activity stays open.
        switch (status) {
            case EldatiaManager.STATUS_LOGOUT_SUCCESS:
                activity.startActivity(new Intent(activity, WelcomeActivity.class));
                Toast.makeText(activity, "注销成功", Toast.LENGTH_LONG).show();
                activity.finish();
                break;
            case EldatiaManager.STATUS_LOGOUT_FAIL:
                Toast.makeText(activity, "注销失败", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
