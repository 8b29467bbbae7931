/*
 * Adapter that EldatiaManager.login places in front of the game's LoginCallbackListener. It logs
 * each status under the "test" tag and forwards every call to the wrapped listener, which is what
 * WebActivity ends up holding.
 */
package com.eldatia.gamesdk.ui;

import android.util.Log;

import com.eldatia.gamesdk.ui.listener.LoginCallbackListener;

class ManagerLoginCallback implements LoginCallbackListener {
    final EldatiaManager manager;
    private final LoginCallbackListener listener;

    ManagerLoginCallback(EldatiaManager manager, LoginCallbackListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void callback(int status, String sessionId, String userId, String loginExplain) {
        Log.d("test", "status " + status);
        // All four values are forwarded unchanged; the manager field is kept but not read in this
        // method.
        listener.callback(status, sessionId, userId, loginExplain);
    }
}
