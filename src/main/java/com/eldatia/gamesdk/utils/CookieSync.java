/*
 * Process-wide singleton over CookieManager: setCookie writes the session cookie for a url,
 * syncCookie also flushes it through CookieSyncManager, and clear drops every cookie, not only
 * sid. Each getInstance call replaces the stored context, so syncCookie uses the most recent
 * caller's context.
 */
package com.eldatia.gamesdk.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

/**
 * 把登录会话交给 WebView 的 cookie（名为 sid，与 BaseHttp 一致）
 */
public class CookieSync {
	private static CookieSync instance = null;
	private Context context;

	public static CookieSync getInstance(Context context) {
		if (instance == null) {
			instance = new CookieSync();
		}
		instance.context = context;
		return instance;
	}

	public void clear() {
		CookieManager.getInstance().removeAllCookie();
	}

	public void setCookie(String url, String sessionId) {
		CookieManager.getInstance().setAcceptCookie(true);
		// Example: sessionId "abc" writes "sid=abc; path=/", which applies to every path on that
		// url's host.
		CookieManager.getInstance().setCookie(url, "sid=" + sessionId + "; path=/");
	}

	public void syncCookie(String url, String sessionId) {
		setCookie(url, sessionId);
		CookieSyncManager.createInstance(context).sync();
	}
}
