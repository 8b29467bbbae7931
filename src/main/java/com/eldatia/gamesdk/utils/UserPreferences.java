/*
 * Stores the signed-in user and other values in the private SharedPreferences file named by
 * prefsName, through one shared instance. getInstance must be called first because every method
 * reads the static context it saves, and each call replaces that context. Some methods cache a
 * SharedPreferences object or Editor on the instance, while others fetch a fresh one each time;
 * all of them use the same file.
 */
package com.eldatia.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.eldatia.gamesdk.data.model.UserModel;

public class UserPreferences {
    private static UserPreferences instance = null;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Static and overwritten by every getInstance call, so it holds the context of the latest
     * caller.
     */
    private static Context context;

    private static String prefsName = "data";
    public static String logoutAction = "logout";
    
    
    /*
     * User preferences implementation.
     */
    public static UserPreferences getInstance(Context context) {
    	UserPreferences.context = context;
        if (instance == null) {
            instance = new UserPreferences();
        }
        return instance;
    }

    public Long getLong(String key, long defValue) {
        SharedPreferences pre = getPrefs(context);
        return pre.getLong(key, defValue);
    }

    public void saveUser(UserModel user) {
    	
    	// Only logs; the editor is replaced below either way.
    	if(null==this.editor){
    		  Log.v("test2","----4");
    	}
		// A new editor is created on every save and kept, so setQuickLogin can reuse it.
		this.editor = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE).edit();
        // A null field stores null, which SharedPreferences treats as removing the key, so getUser
        // later reads null for it.
        this.editor.putString("uid", user.mUserId);
        this.editor.putString("sessionId", user.mSessionId);
        this.editor.putString("userName", user.mUserName);
        this.editor.commit();
        Log.v("test2","----5");
    }

    public void putString(String key, String value) {
    	SharedPreferences sp = getPrefs(context);
    	SharedPreferences.Editor editor = sp.edit();
    	editor.putString(key, value);
        editor.commit();
    }
    
    public void setQuickLogin(boolean b){
    	 Log.v("test2","----3");
    	 // Reuses the editor that saveUser or an earlier call kept, so the flag goes to the same
    	 // file.
    	 if(null==this.editor){
    	    this.editor = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE).edit();
    		}
    	 this.editor.putBoolean("quickLogin", b);
    	 this.editor.commit();
    }
    
    public boolean isQuickLogin(){
    	if(null == this.prefs){
    	     this.prefs = context.getSharedPreferences(prefsName,
    		         Context.MODE_PRIVATE);
    		}
    	// Returns false when the flag was never written.
    	return this.prefs.getBoolean("quickLogin", false);
    }
    
    public SharedPreferences getPrefs(Context context)
    {
        // Uses the context passed in, not the static one; the other methods here pass the static
        // one in.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public UserModel getUser() {
    	if(null == this.prefs){
    		this.prefs = context.getSharedPreferences(prefsName,
		         Context.MODE_PRIVATE);
    	}
    	UserModel user = new UserModel();
        // Missing keys come back as null for the strings and false for quickLogin, so before any
        // save every field of the returned UserModel is empty.
        user.mUserId = this.prefs.getString("uid", null);
        user.mSessionId = this.prefs.getString("sessionId", null);
        user.mUserName = this.prefs.getString("userName", null);
        user.mQuickLogin = this.prefs.getBoolean("quickLogin", false);
        return user;
    }

    public String getString(String key, String defValue) {
    	SharedPreferences pre = getPrefs(context);
        return pre.getString(key, defValue);
    }

    public void putLong(String key, long last) {
        SharedPreferences pre = getPrefs(context);
        SharedPreferences.Editor e = pre.edit();
        e.putLong(key, last);
        // Commits synchronously, like the other writers in this class.
        e.commit();
    }
    
}
