/*
 * Holds the title-bar images as byte arrays filled when an instance is built: the logo comes from
 * ImageTemplates and the two buttons from resource files beside this class.
 */
package com.eldatia.gamesdk.data;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * WebActivity 标题栏图片：左侧 logo、右侧退出按钮、Youle 标题栏的返回按钮
 */
public class EmbeddedImages {
	public byte[] logoImage = new ImageTemplates().jpegData;
	public byte[] exitButtonImage = read("exit_button.png");
	public byte[] backButtonImage = read("back_button.png");

	/**
	 * A relative name resolves against this class's package; the stream is copied in 1 KB chunks,
	 * and an IOException yields null instead of bytes.
	 */
	private static byte[] read(String name) {
		InputStream in = EmbeddedImages.class.getResourceAsStream(name);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}
}
