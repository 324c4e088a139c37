package com.gati.webservice;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/*
 * HTTP GET for the venue API. A failed request answers the text "null", which every caller
 * already checks for or fails to parse.
 */
public class Webservice {

	public static Context mcontext;

	public static String getResponse(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			Log.e("Webservice", url, e);
			return "null";
		}
	}

	public static String Connection(String url) {
		return getResponse(url);
	}
}
