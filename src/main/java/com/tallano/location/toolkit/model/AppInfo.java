/*
 * Holds an app's code and package name and writes them as the JSON keys "code" and "packageName".
 */
package com.tallano.location.toolkit.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App info
 */
public class AppInfo implements MakeJSONObject {
	public String code = "";
	public String packageName = "";

	@Override
	public JSONObject makeJSONObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.putOpt("code", code);
			jsonObject.putOpt("packageName", packageName);
		} catch (JSONException e) {
			// Errors are only printed; the object is still returned to the caller.
			e.printStackTrace();
		}
		return jsonObject;
	}
}
