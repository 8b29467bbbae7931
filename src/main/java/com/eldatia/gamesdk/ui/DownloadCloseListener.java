/*
 * Closes the DownloadActivity it was built with whenever the view it is attached to is clicked.
 */
package com.eldatia.gamesdk.ui;

import android.view.View;

class DownloadCloseListener implements View.OnClickListener {
    final DownloadActivity activity;

    DownloadCloseListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
