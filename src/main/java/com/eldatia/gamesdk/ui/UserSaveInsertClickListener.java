/*
 * Click listener that saves a fixed test user through UserSave's helper and echoes the written
 * values in the status view.
 */
package com.eldatia.gamesdk.ui;

import android.content.ContentValues;
import android.view.View;

import com.eldatia.gamesdk.utils.UserDbHelper;

class UserSaveInsertClickListener implements View.OnClickListener {

    final UserSave userSave;

    UserSaveInsertClickListener(UserSave save) {
        this.userSave = save;
    }

    @Override
    public void onClick(View v) {
        // The counter grows before it is added to the long constant, so each click stores a
        // user_info one higher than the previous click's.
        userSave.state++;
        ContentValues values = new ContentValues();
        values.put(UserDbHelper.USER_NAME, "android4");
        values.put(UserDbHelper.USER_PWD, "dddd");
        values.put(UserDbHelper.USER_INFO, (1377569576062l + userSave.state)
                + "");
        userSave.helper.saveUser(values);
        userSave.statusView.setText(values.toString());
    }
}
