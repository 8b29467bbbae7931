/*
 * Click listener that builds a fresh WebActivity and runs its scriptFlow with UserSave's server
 * URL, its order parameters and the fixed arguments get and callback.
 */
package com.eldatia.gamesdk.ui;

import android.view.View;

class UserSaveWebClickListener implements View.OnClickListener {

    final UserSave userSave;

    UserSaveWebClickListener(UserSave save) {
        this.userSave = save;
    }

    @Override
    public void onClick(View v) {
        new WebActivity()
                .scriptFlow(userSave.serverUrl, userSave.orderParams, "get",
                        "callback");

    }
}
