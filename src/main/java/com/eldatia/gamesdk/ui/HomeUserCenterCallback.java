package com.eldatia.gamesdk.ui;

import com.eldatia.gamesdk.ui.listener.UserCenterCallbackListener;

class HomeUserCenterCallback implements UserCenterCallbackListener {
    final HomeActivity activity;

    HomeUserCenterCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(int status) {
        // Only STATUS_LOGOUT_SUCCESS is acted on: the home screen closes and the welcome
        // screen reopens.
        switch (status) {
            case EldatiaManager.STATUS_LOGOUT_SUCCESS:
                activity.finish();
                WelcomeActivity.launch(activity);
                break;
            default:
                break;
        }
    }
}
