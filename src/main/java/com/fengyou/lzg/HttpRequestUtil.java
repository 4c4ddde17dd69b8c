/*
 * Performs a blocking HTTP GET and returns the response body decoded as UTF-8, or an empty string
 * after logging any failure.
 */
package com.fengyou.lzg;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequestUtil {

	/**
	 * GET请求url?param，返回响应文本，失败返回""
	 */
	public static String sendGet(String url, String param) {
		try {
			// The param text is appended after "?" exactly as given, with no encoding, and an
			// empty param still leaves the trailing "?".
			HttpURLConnection conn = (HttpURLConnection) new URL(url + "?" + param).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			// Copies the body in 1024-byte chunks until read stops returning a positive count.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			Log.e("lylx", "sendGet failed: " + e.toString());
			return "";
		}
	}
}
