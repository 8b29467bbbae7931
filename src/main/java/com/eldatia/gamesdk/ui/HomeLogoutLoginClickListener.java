/*
 * Click handler on HomeActivity that builds a fresh InitModel and starts the logout-then-login
 * flow through EldatiaManager. The outcome goes to a LogoutLoginCallback, which reaches the
 * activity through this listener's activity field.
 */
package com.eldatia.gamesdk.ui;

import android.view.View;

import com.eldatia.gamesdk.data.model.InitModel;

class HomeLogoutLoginClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeLogoutLoginClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The channel, app and merchant ids are all set, which is what init(InitModel, callback)
        // requires to use a model instead of manifest meta-data.
        InitModel initModel = new InitModel();
        initModel.mChannelId = "YOUR_CHANNEL_ID_2";
        initModel.mAreaId = "001";
        initModel.mAppId = "YOUR_APP_ID_2";
        initModel.mMerchantId = "YOUR_MERCHANT_ID_2";

        EldatiaManager.getIntance(activity).showLogoutLoginView(activity,
                initModel, new LogoutLoginCallback(this));
    }
}
