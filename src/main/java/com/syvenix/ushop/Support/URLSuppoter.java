package com.syvenix.ushop.Support;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class URLSuppoter {

	/**
	 * Returns the response body as a single string. On an exception it returns "", and when the
	 * entity has no content stream it returns "Did not work!".
	 */
	public String GET(String url) {
		InputStream inputStream = null;
		String result = "";
		if (url.startsWith("http://api.geonames.org"))
			url = System.getProperty("ushop.postalcode.url", "http://api.geonames.org") + url.substring("http://api.geonames.org".length());
		try {

			// create HttpClient
			HttpClient httpclient = new DefaultHttpClient();

			// make GET request to the given URL
			HttpResponse httpResponse = httpclient.execute(new HttpGet(url));

			// receive response as inputStream
			inputStream = httpResponse.getEntity().getContent();

			// convert inputstream to string
			if (inputStream != null)
				result = convertInputStreamToString(inputStream);
			else
				result = "Did not work!";

		} catch (Exception e) {
			Log.d("InputStream", "" + e.getLocalizedMessage());
		}
		return result;
	}

	/**
	 * readLine() drops line breaks, so a multi-line body comes back joined into one line. The
	 * stream is closed whether or not reading finishes without an exception.
	 */
	public String convertInputStreamToString(InputStream inputStream)
			throws IOException {
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		try {
			while ((line = bufferedReader.readLine()) != null)
				result += line;
		} finally {
			inputStream.close();
		}
		return result;

	}

}
