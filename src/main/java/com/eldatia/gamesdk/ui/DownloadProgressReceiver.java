/*
 * Updates DownloadActivity's progress bar, percentage text, cancel button label and running flag
 * from each received broadcast. The value is read from the int extra "pregress", which defaults to
 * 0 when absent. The receiver writes directly into the activity's shared fields, so the activity
 * must have created those views before any broadcast arrives.
 */
package com.eldatia.gamesdk.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadProgressReceiver extends BroadcastReceiver {
    final DownloadActivity activity;

    DownloadProgressReceiver(DownloadActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        activity.progress = intent.getIntExtra("pregress", 0);
        // -1 means the download has stopped: running is cleared and the button is set back to
        // startLabel, while the bar and text keep their last values.
        if (activity.progress == -1) {
            activity.running = false;
            activity.cancelButton.setText(activity.startLabel);
        } else {
            // The maximum is fixed at 100, so the value is a percentage. For example, 42 gives a
            // bar at 42/100 and the text "42%". Exactly 100 also switches the button to
            // installLabel.
            activity.progressBar.setMax(100);
            activity.progressBar.setProgress(activity.progress);
            activity.progressText.setText(activity.progress + "%");
            if (activity.progress == 100) {
                activity.cancelButton.setText(activity.installLabel);
            }
        }
    }

}
