/*
 * Entry activity that passes itself to VersionUpdate on creation; that object later finishes it or
 * starts the game.
 */
package com.dortatra.saint.zhd;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dortatra.saint.VersionUpdate;

public class MainActivity extends Activity {
	
	VersionUpdate updator = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        updator = new VersionUpdate(this);
    }
    
    @Override
    public boolean onKeyDown(int nKeyCode, KeyEvent event) {
        if (nKeyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super keeps Back from closing this screen.
            return false;
        } else {
            return super.onKeyDown(nKeyCode, event);
        }
    }
}
