/*
 * Handler that writes a String result into UserSave's status view when a message's what equals 1;
 * it ignores every other code.
 */
package com.eldatia.gamesdk.ui;

import android.os.Handler;
import android.os.Message;

class UserSaveHandler extends Handler {

    final UserSave userSave;

    UserSaveHandler(UserSave save) {
        // The no-argument constructor binds to the creating thread's Looper, which must be the UI
        // thread for setText to be allowed.
        super();
        this.userSave = save;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String result = (String) msg.obj;
                userSave.statusView.setText(result + "");
                break;
            default:
                break;
        }
    }
}
