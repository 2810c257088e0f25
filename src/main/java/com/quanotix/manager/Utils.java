/*
 * Logs a JSONObject indented by two spaces through L.e. If that formatting throws, it logs the
 * one-line String.valueOf form instead.
 */
package com.quanotix.manager;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

	public static void printJson(JSONObject json, String tag) {
		try {
			L.e(tag, json.toString(2));
		} catch (JSONException e) {
			L.e(tag, String.valueOf(json));
		}
	}
}
