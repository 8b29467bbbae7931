/*
 * Click listener that fetches all users from the UserSave helper as a JSONArray, logs how many
 * there are and shows the array's JSON text in the status view.
 */
package com.eldatia.gamesdk.ui;

import android.util.Log;
import android.view.View;

import org.json.JSONArray;

class UserSaveQueryClickListener implements View.OnClickListener {

    final UserSave userSave;

    UserSaveQueryClickListener(UserSave save) {
        this.userSave = save;
    }

    @Override
    public void onClick(View v) {
        JSONArray jArr = userSave.helper.getAllUsers();
        Log.d("test", jArr.length() + "");
        userSave.statusView.setText(jArr.toString() + "");
    }
}
