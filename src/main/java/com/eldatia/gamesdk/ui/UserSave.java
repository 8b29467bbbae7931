/*
 * Activity that shows the user-save layout and opens a UserDataStore on itself. It wires three
 * buttons, found by numeric view ids, to insert, web and query click listeners that each receive
 * this activity. A UserSaveHandler holding this activity is created with each instance.
 */
package com.eldatia.gamesdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.dortatra.saint.zhd.R;
import com.eldatia.gamesdk.utils.UserDataStore;

public class UserSave extends Activity{
    
	/**
	 * Package-private, like helper, state, serverUrl and orderParams, so other classes in this
	 * package can reach them.
	 */
	TextView statusView = null ;
    UserDataStore helper = null ;
	int state=0;
    /**
     * Read from the userSave.serverUrl system property, with the built-in default used when that
     * property is unset.
     */
    String serverUrl = System.getProperty("userSave.serverUrl", "http://203.0.113.10/tc.aspx?url=http://203.0.113.11:8008/zx/app");
    String orderParams = "spid=1&cmd=2&appid=YOUR_APP_ID&type=IOS6&gnum=1";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eldatia_user_save);
       
        
        helper = new UserDataStore(this);
        
        statusView = (TextView)findViewById(2131099673);
        
       insertButton = (Button)findViewById(2131099670);
       
       insertButton.setOnClickListener(new UserSaveInsertClickListener(this));
        
       webButton = (Button)findViewById(2131099671);
       webButton.setOnClickListener(new UserSaveWebClickListener(this));
       
       queryButton = (Button)findViewById(2131099672);
       queryButton.setOnClickListener(new UserSaveQueryClickListener(this));
       
    }

    private Button insertButton,webButton,queryButton;
    /**
     * 消息处理
     */
    private Handler handler = new UserSaveHandler(this);
}
