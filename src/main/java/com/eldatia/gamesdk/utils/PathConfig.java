/*
 * Holds the storage paths under one folder on external storage, plus the list of URLs being
 * downloaded. DownloadThread adds a URL to that list when it starts and removes it when the
 * download ends, whatever the outcome.
 */
package com.eldatia.gamesdk.utils;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

public class PathConfig {

	public static final String rootPath = Environment.getExternalStorageDirectory()
            + "/youlecps/";
	public static String cacheDir = rootPath + "Cache/";

	public static String downloadDir = rootPath + "Download/";
	public static List<String> downloadingUrls = new ArrayList<String>();
}
