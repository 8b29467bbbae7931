/*
 * Builds and shows an alert whose buttons load a URL into the given WebView when clicked.
 */
package com.eldatia.gamesdk.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.WebView;

public class AlertDialogUtil {
	public static void showAlertDialog(Context context, WebView webView, String positiveUrl, String negativeUrl, String title, String message, String positiveButtonText, String negativeButtonText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		// A button is added only when its text is non-empty, so empty text leaves that button out.
		if (!positiveButtonText.equals("")) {
			builder.setPositiveButton(positiveButtonText, new UrlPositiveClickListener(positiveUrl, webView));
		}
		if (!negativeButtonText.equals("")) {
			builder.setNegativeButton(negativeButtonText, new UrlNegativeClickListener(negativeUrl, webView));
		}
		
		// The dialog appears only if at least one URL is non-empty. With both URLs empty nothing
		// is shown, even when button texts are set.
		if (!positiveUrl.equals("") || !negativeUrl.equals("")) { 
			AlertDialog dialog = builder.create();
			dialog.show();
		} 
	}			
}
