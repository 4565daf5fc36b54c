package com.zenridor;

import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

public class JSONParser {

	/**
	 * Downloads the url with an HTTP GET and parses the body. On any failure it logs and returns an
	 * empty object, so the caller's JSONException path handles it.
	 */
	public JSONObject getJSONFromUrl(String url) {
		try (InputStream in = new URL(url).openStream()) {
			// The \A delimiter makes next() return the whole body at once. An empty body throws,
			// which lands in the catch below.
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		} catch (Exception e) {
			Log.e("JSONParser", "Error reading " + url, e);
			return new JSONObject();
		}
	}
}
