/*
 * Sends HTTP GET and POST requests through Apache HttpClient and returns each response body as a
 * string. Each public request method rebuilds the client via initClient, executes into the shared
 * response field, then decodes it with readResponse. A session id found in a Set-Cookie header is
 * kept statically and replayed as a cookie on later requests from any instance. The request
 * methods are synchronized because these fields are shared per instance.
 */
package com.eldatia.gamesdk.data.net;

import android.net.Uri;
import android.util.Log;

import com.eldatia.gamesdk.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;

public class BaseHttp {

	private HttpClient httpClient = null;
	private HttpPost postRequest = null;
	private HttpGet getRequest = null;
	/**
	 * Shared by all instances; set by readResponse and replayed by initClient as the sid cookie.
	 * Null until a matching response arrives.
	 */
	private static String sessionId = null;
	public static Cookie cookie = null;
	private HttpResponse response = null;
	private final int connectTimeout = 15000;
	private final int socketTimeout = 30000;

	/**
	 * Replaces the previous client for each request; cookies that client received are dropped, so
	 * only sessionId carries over between requests.
	 */
	private void initClient() {
		if (httpClient != null)
			httpClient.getConnectionManager().shutdown();
		httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, connectTimeout);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, socketTimeout);
		if (sessionId != null) {
			CookieStore cookieStore = new BasicCookieStore();
			BasicClientCookie clientCookie = new BasicClientCookie("sid", sessionId);
			clientCookie.setDomain("203.0.113.10");
			clientCookie.setPath("/");
			cookieStore.addCookie(clientCookie);
			((AbstractHttpClient) httpClient).setCookieStore(cookieStore);
		}
	}

	/**
	 * Needs response set by execute first. Lines are joined without separators, so line breaks in
	 * the body are lost.
	 */
	private String readResponse() {
		String jsonStr = "";
		HttpEntity entity = response.getEntity();
		BufferedReader reader = null;
		InputStream inputStream = null;
		try {
			inputStream = entity.getContent();
			Header header = response.getFirstHeader("Content-Encoding");
			if ((header != null) && (header.getValue().toLowerCase().indexOf("gzip") > -1)) {
				inputStream = new GZIPInputStream(inputStream);
			}
			reader = new BufferedReader(new InputStreamReader(inputStream));
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}

			// 保存cookie
			String cookieStr = null;
			Header[] headers = response.getHeaders("Set-Cookie");
			// Stops at the first header containing "user"; otherwise cookieStr ends as the last
			// header's value and the check below ignores it.
			for (Header h : headers) {
				cookieStr = h.getValue();
				if (cookieStr.contains("user")) {
					break;
				}
			}
			if ((cookieStr != null) && cookieStr.contains("user")) {
				int end = cookieStr.indexOf(";");
				// The value runs from the first '=' to the first ';' or the end, e.g. "user=ab12;
				// Path=/" gives "ab12".
				sessionId = cookieStr.substring(cookieStr.indexOf("=") + 1, end < 0 ? cookieStr.length() : end);
				// Inserts before the body's last character: {"code":0} becomes
				// {"code":0,"cookie":ab12}. An empty body gives index -1 and insert throws.
				sb.insert(sb.length() - 1, ",\"cookie\":" + sessionId);
			}
			try {
				String login_result = "";
				if (sb.toString() != null)
					login_result = new String(sb.toString().getBytes(), "UTF-8");
				Logger.verbose("login", "login respens \uFF1A  " + login_result);
				Logger.verbose("register", "register respens \uFF1A  " + login_result);
				Logger.verbose("define_login", "define_login respens" + login_result);
				Logger.verbose("logoutAll", "logout:respens:" + login_result);
				Logger.verbose("init", "logout:respens:" + login_result);
				Logger.verbose("CPAreaIdThread", "setAreaId:respens:" + login_result);
				if (sb.toString() != null)
					jsonStr = new String(sb.toString().getBytes(), "UTF-8");
			} catch (IllegalStateException e1) {
				// Checked exceptions are wrapped and thrown through sneakyThrow without being
				// declared.
				throw sneakyThrow(new Exception(e1));
			} catch (IOException e) {
				throw sneakyThrow(new Exception(e));
			}
		} catch (IllegalStateException e) {
			throw sneakyThrow(new Exception(e));
		} catch (IOException e) {
			throw sneakyThrow(new Exception(e));
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				throw sneakyThrow(e);
			}
		}
		return jsonStr;
	}

	public synchronized String doGet(String url, List<NameValuePair> params) {
		initClient();
		Log.v("test2", "----setAreaId 2");
		StringBuilder sb = new StringBuilder(url);
		sb.append("?");
		for (NameValuePair pair : params) {
			sb.append(pair.getName()).append("=").append(Uri.encode(pair.getValue())).append("&");
		}
		url = sb.toString().replace(" ", "%20");
		getRequest = new HttpGet(url.substring(0, url.length() - 1));
		Log.v("test2", "----setAreaId URL:" + url);
		// Fixed header also sent by doPost but not by loadUrl.
		getRequest.addHeader("head_value", "vendor_game");
		try {
			response = httpClient.execute(getRequest);
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
		Log.v("test2", "----setAreaId 3 mHttpResponse= " + response);
		return readResponse();
	}

	public synchronized String doPost(String url, UrlEncodedFormEntity entity) {
		initClient();
		Logger.verbose("define_login", "doPost start。。。" + url);
		Logger.verbose("logoutAll", "logout:dopst:" + url);
		Logger.verbose("init", "doPost start。。。" + url);
		entity.setContentEncoding(HTTP.UTF_8);
		postRequest = new HttpPost(url);
		postRequest.setEntity(entity);
		postRequest.addHeader("head_value", "vendor_game");
		try {
			response = httpClient.execute(postRequest);
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
		Log.v("test2", "----init 3");

		// Leaves the last cookie in the client's store in the static cookie field; an empty store
		// leaves it unchanged.
		if (url.contains("testLogin")) {
			AbstractHttpClient dhc = (AbstractHttpClient) httpClient;
			List<Cookie> cookies = dhc.getCookieStore().getCookies();
			for (int i = 0; i < cookies.size(); i++) {
				cookie = cookies.get(i);
				Logger.debug("cookie", cookie.getName());
			}
		}
		return readResponse();

	}

	public synchronized String loadUrl(String url) {
		initClient();
		getRequest = new HttpGet(url);
		try {
			response = httpClient.execute(getRequest);
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
		return readResponse();
	}

	// 不声明受检异常,原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
