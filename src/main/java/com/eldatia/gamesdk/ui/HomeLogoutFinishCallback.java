/*
 * Reports a logout status on HomeActivity as a toast. It finishes the activity only on
 * STATUS_LOGOUT_SUCCESS. Statuses other than the two logout codes are ignored, and none of the
 * status arguments are stored.
 */
package com.eldatia.gamesdk.ui;

import android.widget.Toast;

import com.eldatia.gamesdk.ui.listener.LogoutCallbackListener;

class HomeLogoutFinishCallback implements LogoutCallbackListener {
    final HomeActivity activity;

    HomeLogoutFinishCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(int status) {
        // On success, HomeActivity closes without opening another screen. On failure, it stays open.
        switch (status) {
            case EldatiaManager.STATUS_LOGOUT_SUCCESS:
                Toast.makeText(activity, "注销成功", Toast.LENGTH_LONG).show();
                // finish runs after the toast is queued; a toast shown with the activity as its
                // Context still appears after the activity closes.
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
