/*
 * Wraps android.util.Log. Debug and error output appear only when the static level is 0, and
 * levels 1 and 2 silence them. A null message is logged as a fixed notice instead.
 */
package com.eldatia.gamesdk.utils;

import android.util.Log;

/**
 * Log输出工具类
 */
public class Logger
{
    /**
     * Private and never reassigned in this class, so level stays 0 and debug and error always log.
     */
    private static int level = 0;

    public Logger(){}

    public static void verbose(String TAG, String msg)
    {
        Log.v(TAG, msg);
    }

    public static void debug(String TAG, String msg)
    {
    	if(msg == null){
    		Log.d(TAG, "msg is null!");
    	}else{
    		switch(level)
    		{
    		case 0:
    			// Every debug line goes under the tag "test", with the caller's tag put before the
    			// message, as in "DownloadThread==run ..".
    			Log.d("test", TAG+"=="+msg);
    			break;

    		case 1:
    			break;

    		case 2:
    			break;
    		}
    	}
    }

    public static void error(String TAG, String msg)
    {
    	if(msg == null){
    		Log.e(TAG, "msg is null!");
    	}else{
    		switch(level)
    		{
    		case 0:
    			Log.e(TAG, msg);
    			break;

    		case 1:
    			break;

    		case 2:
    			break;
    		}
    	}
    }
}
