/*
 * Cancel button of the update dialog: it reports choice 1 to the auto-update listener, the same
 * code WelcomeUpdateListener shows as a cancelled download.
 */
package com.eldatia.gamesdk.ui;

import android.content.DialogInterface;

/**
 * 取消按钮点击监听器
 */
class UpdateCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.manager.mAutoUpdateCallbackListener.dialogClick(1);
    }

    final UpdateCheckHandler parent;

    UpdateCancelListener(UpdateCheckHandler parent) {
        this.parent = parent;
    }
}
