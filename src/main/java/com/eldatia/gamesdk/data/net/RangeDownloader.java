/*
 * Opens an HTTP GET stream for a URL, optionally limited to a byte range, and records the length
 * the server reports for that response.
 */
package com.eldatia.gamesdk.data.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

//支持断点下载的RangeDownloader类

public class RangeDownloader {
	private URL url;
	private String urlString;
	private HttpURLConnection connection;
	private int contentLength;

	public RangeDownloader(String urlString) {
		this.urlString = urlString;
		try {
			url = new URL(urlString);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

	}

	public int getContentLength() {
		return contentLength;
	}

	public InputStream openRangeStream(long start, long end) throws IOException {
		connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(5000);
		connection.setRequestMethod("GET");
		// Range is sent only when both bounds are positive, and end is exclusive: start 100, end
		// 200 sends bytes=100-199; otherwise the whole resource is requested.
		if (start > 0 && end > 0) {

			connection.setRequestProperty("Range", "bytes=" + start + "-"
					+ (end - 1));
		}
		InputStream is = connection.getInputStream();
		contentLength = connection.getContentLength();
		return is;
	}



}
