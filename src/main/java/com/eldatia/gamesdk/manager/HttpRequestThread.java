/*
 * Runs one HTTP GET or POST built from a URL and a query-style parameter string, then calls the
 * named JavaScript callback in a WebView with the status code and body. run() picks the method
 * only by the exact strings "get"/"GET" or "post"/"POST"; any other value sends nothing and calls
 * no callback. Network work happens on this thread, while the WebView load is posted to the view's
 * own thread.
 */
package com.eldatia.gamesdk.manager;

import android.util.Log;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpRequestThread extends Thread{
	
	private String url = "";
	private String method = "get";
	private String params = "";
	private String requestUrl = "";
	
	private WebView webView = null;
	
	private List<BasicNameValuePair> formParams = null;
	
	
	private JSONObject result = null;
	
	private String callbackName = "";
	
	public HttpRequestThread(String url,String params,String method, WebView webView,String callbackName){
		this.url = url;
		this.params = params;
		this.method = method;
		this.webView = webView;
		this.result = new JSONObject();
		this.callbackName = callbackName;
	}
	
	/**
	 * Wraps the body in a one-element JSON array with newlines stripped, so the callback gets
	 * code, message and a JSON string as three quoted arguments; a null body becomes an empty
	 * string. Exceptions here are swallowed.
	 */
	private void callJs(String code,String message,String data){
		try
		{
			JSONArray da = new JSONArray();
			if(data == null){
				data = "";
			}
			data = data.replace("\n", "");
			da.put(data);
			// quotes are escaped and '%' kept literal so the response cannot leave the JS string literal
			final String url = "javascript:" + this.callbackName + "('" + code + "','" + message + "','"
					+ da.toString().replace("'", "\\'").replace("%", "%25") + "')";
			this.webView.post(new Runnable() {
				public void run() {
					webView.loadUrl(url);
				}
			});
		}catch(Exception e){
			
		}
	}
	
	
	/**
	 * Splits params like "a=1&b=x=y" into a→"1" and b→"x=y", because split with limit 2 keeps
	 * later '=' signs in the value; a key without '=' gets an empty value. Empty params leave
	 * formParams null, so doPost sends no body.
	 */
	private void buildFormParams(){
		if(!this.params.equals("")){
			this.formParams = new ArrayList<BasicNameValuePair>();
			String[] allParams = this.params.split("&");
			for(int i=0;i<allParams.length;i++){
				String[] oneParam = allParams[i].split("=", 2);
				formParams.add(new BasicNameValuePair(oneParam[0],oneParam.length > 1 ? oneParam[1] : ""));
			}
		}
	}
	
	public String doGet(){
		String result = "";
		try{
			
			this.requestUrl = this.url + "?" + this.params;
			Log.d("test","url : " + url + "?" + this.params);
			DefaultHttpClient http = new DefaultHttpClient();
			HttpGet get = new HttpGet(this.requestUrl);
			HttpResponse response = http.execute(get);
			int code = response.getStatusLine().getStatusCode();
			
			
			// A non-200 response leaves the body empty but still reports its real status code to
			// the callback.
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				result = EntityUtils.toString(entity);
				Log.d("test",result);
			}
			http.getConnectionManager().shutdown();
			
			this.callJs(code+"","",result);
			
		}catch(Exception e){
			// Any failure, including a connection error, is reported as code 500 with an empty
			// body.
			this.callJs("500", "请求异常", "");
		}
		return result;
	}
	
	public String doPost(){
		String result = "";
		try{
			DefaultHttpClient http = new DefaultHttpClient();
			HttpPost post = new HttpPost(this.url);
			Log.d("test","url : " + this.url + "?" + this.params);
			if (formParams != null && formParams.size() > 0) {
				UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(this.formParams, "UTF-8");
				
				post.setEntity(uefEntity);
				Log.d("test","url : " + this.url + "?" + this.formParams.toString());
			}
			HttpResponse response = http.execute(post);
			int code = response.getStatusLine().getStatusCode();
			
			
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				result = EntityUtils.toString(entity);
				Log.d("test post",result);
				
			}
			http.getConnectionManager().shutdown();
			
			this.callJs(code+"","",result);
			
		}catch(Exception e){
			this.callJs("500", "请求异常", "");
		}
		return result;
	}
	
	public void run(){
		super.run();
		try{
			if(this.method.equals("get") || this.method.equals("GET")){
				if(this.params.equals("")){
					this.requestUrl = this.url;
				}else{
					this.requestUrl = this.url + "?" + this.params;
				}
				this.doGet();
			}else if(this.method.equals("post") || this.method.equals("POST")){
				this.buildFormParams();
				this.doPost();
			}
		}catch(Exception e){
			
		}
		
	}
	
}
