/*
 * Checks at startup whether a newer build exists, then either offers it or moves on to the game
 * activity. The constructor first loads the installed version name, version code and the
 * platformId/channelId manifest meta-data into static fields, then starts the check. The check
 * runs on a worker thread: it posts those values to the server, parses the XML reply into the
 * newVersion fields, and switches to the UI thread to show the update dialog or start the game.
 * Any failure shows a toast and finishes the host activity.
 */
package com.dortatra.saint;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Xml;
import android.widget.Toast;

import com.dortatra.saint.zhd.SaintCard;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;

public class VersionUpdate {
	private static final String ACTIVITY_TAG = "SaintCard";
	public Activity activity = null;
	private String checkVerURL = "http://misc.game.example:8081/mmact/index.php?r=site/version";
	
	/**
	 * Written by parseVersionXML on the worker thread and read later on the UI thread; an empty
	 * newVersion means the reply carried no version tag.
	 */
	private String newVersion = "";
	private String newVersionUrl = "";
	private String newVersionDesc = "";
	
	Handler handle = null;
	/**
	 * Static, so the values from the most recent getCurrentVersion call are visible without an
	 * instance.
	 */
	public static int versionCode = 0;			//存储当前的版本号
	public static String versionName = "";		//存储当前的版本名
	public static String mPlatformId = "";
	public static String mChannelId = "";
	
	public VersionUpdate(Activity activity)
	{
		this.activity = activity;
        // Must run before requestVersionInfo, because the request URL is built from versionName,
        // mPlatformId and mChannelId.
        getCurrentVersion();

        requestVersionInfo();
	}

	// 显示错误提示
	private void showTips(String errDesc) {
		// Copied into finals so the anonymous Runnable can capture them; runOnUiThread is needed
		// because the worker thread also calls this, and a Toast must be shown from the UI thread.
		final String msg = errDesc;
		final Context ctx = this.activity;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	}
	
	public void requestVersionInfo() {
		if (!isNetworkAvailable(activity)) {
			Log.i(ACTIVITY_TAG, "Network is not available. Can't check new version");
			showTips("检查版本更新失败，下次启动时重试！(2)");
			// With no network the host activity just closes, and the game is never started.
			activity.finish();
		}
		else {
			new Thread(new Runnable() {
				public void run() {
					Log.i(ACTIVITY_TAG, "Getting new version content ...");
					// The base URL already holds a query string, so parameters are appended with
					// '&'. For example, version "1.2", platform "p1" and channel "c1" give
					// base+"&ver=1.2&p=p1&c=c1". The values are inserted as they are.
					HttpPost request = new HttpPost(String.format("%s&ver=%s&p=%s&c=%s", checkVerURL, versionName, mPlatformId, mChannelId));
					try {
						DefaultHttpClient client = new DefaultHttpClient();
						HttpResponse httpResponse = client.execute(request);
						int httpRetCode = httpResponse.getStatusLine().getStatusCode();
						if (httpRetCode == 200) {
							String retSrc = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
							Log.i(ACTIVITY_TAG, retSrc);
							
							// Any exception the parser throws falls through to the generic catch,
							// so the user sees tip (3).
							parseVersionXML(retSrc.trim());
							// This is a plain string comparison, not a numeric one. Installed
							// "1.0" with server "1.1" shows the dialog, and so does any other
							// differing string, while a matching or empty version goes straight to
							// the game.
							if (!newVersion.equals("") && !newVersion.equals(versionName)) {
								activity.runOnUiThread(new Runnable() {
									public void run() {
										showUpdateDialog();
									}
								});	
							}
							else {
								activity.runOnUiThread(new Runnable() {
									public void run() {
										startCocos2dActivity();
									}
								});		
							}
						}
						else {
							// Any status other than 200, such as 404 or 500, is logged and closes
							// the activity.
							String errStr = String.format("HTTP error, code:%d", httpRetCode);
							Log.i(ACTIVITY_TAG, errStr);
							showTips("检查版本更新失败，下次启动时重试！(0)");
							activity.finish();
						}
					}catch (ClientProtocolException e) {
						showTips("检查版本更新失败，下次启动时重试！(1)");
						e.printStackTrace();
						activity.finish();
					} catch (IOException e) {
						showTips("检查版本更新失败，下次启动时重试！(2)");
						e.printStackTrace();
						activity.finish();
					}catch (Exception e) {
						Log.i(ACTIVITY_TAG, "Failed to parse XML");
						showTips("检查版本更新失败，下次启动时重试！(3)");
						e.printStackTrace();
						activity.finish();
					}
				}
			}).start();
		}
	}
	
	//XML 转义字符还原
	public static String unescapeXMLChars(String str){
        // Escapes are replaced in an order that leaves "&amp;" for last, so "&amp;lt;" becomes
        // "&lt;" and not "<".
        str=str.replaceAll("&apos;","\'");
        str=str.replaceAll("&quot;","\"");
        str=str.replaceAll("&lt;","<");
        str=str.replaceAll("&gt;",">");
        str=str.replaceAll("&amp;","&");
        return(str);
    }
	
	//判断网络是否可用
	public static boolean isNetworkAvailable(Context ctx) {
		try {
			// Any exception while querying connectivity is treated as being offline.
			ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE); 
			NetworkInfo info = connectivity.getActiveNetworkInfo(); 
			return info != null && info.isConnected();
		}
		catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public void showUpdateDialog() {
		// The dialog cannot be cancelled, so the user must pick a button. Update opens
		// newVersionUrl with an ACTION_VIEW intent and closes this activity, while the other
		// button continues to the game.
		new AlertDialog.Builder(activity)
		.setCancelable(false)
		.setTitle("女神圣斗士")
		.setMessage("发现新版本，是否现在更新?")
		.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dlg, int which) {
				Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(newVersionUrl));
				activity.startActivity(it);
				activity.finish();
			}
		}).setNegativeButton("暂不更新", new DialogInterface.OnClickListener(){ 
			public void onClick(DialogInterface dialog, int which){ 
				dialog.cancel(); 
				startCocos2dActivity();
			} 
		}).show();
	}
	
	public void getCurrentVersion(){
		try {// --get the current version
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
	        versionCode = info.versionCode;
	        versionName = info.versionName;
	        
	        // GET_META_DATA is required for ai.metaData to be filled. Both keys must exist,
	        // because toString is called on what get returns, and only NameNotFoundException is
	        // caught here.
	        ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
	        Bundle bundle = ai.metaData;
	        mPlatformId = bundle.get("platformId").toString();
	        mChannelId = bundle.get("channelId").toString();
	        
	        Log.i(ACTIVITY_TAG, "Current version is " + versionCode + ":" + versionName + ", p:" + mPlatformId + ", c:" + mChannelId);
		}catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	//解析XML
	public  void parseVersionXML(String content) throws Exception{
		XmlPullParser parser = Xml.newPullParser();  
        parser.setInput(new StringReader(content));  
        
        int type = parser.getEventType();  
        Log.i(ACTIVITY_TAG, "Parsing XML");
        
        while (type != XmlPullParser.END_DOCUMENT) {  
            switch (type) {  
                case XmlPullParser.START_TAG:
                	// nextText reads the element's text content; if a tag appears more than once,
                	// the last value wins.
                	if ("version".equals(parser.getName())) {
                		newVersion = parser.nextText();
                	}
                	else if ("url".equals(parser.getName())) {
                		newVersionUrl = parser.nextText();
                	}
                	else if ("description".equals(parser.getName())) {
                		newVersionDesc = parser.nextText();
                	}
                    break;  
                default:  
                    break;  
            }
            type = parser.next();
        }
        
        Log.i(ACTIVITY_TAG, "Target version is " + newVersion +  " Url:" + newVersionUrl);
        Log.i(ACTIVITY_TAG, " Desc:" + newVersionDesc);
	}
	
	protected void startCocos2dActivity() {
		// 停留 1 秒后进入游戏
		new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent i = new Intent();
    			i.setClass(activity, SaintCard.class);
    			activity.startActivity(i);
    			activity.finish();
            }
        }, 1000);
	}
	
	static final int retCodeCkVersionError = 1;
	static final int retCodeDownloadNewVerError = 2;
}
