/*
 * Holds an IP address string, counted as empty when null or zero-length, and written to JSON under
 * "ip" unless null.
 */
package com.tallano.location.toolkit.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IP Info
 */
public class IpInfo implements MakeJSONObject {
	public String ip;

	public boolean isEmpty() {
		return TextUtils.isEmpty(ip);
	}

	@Override
	public JSONObject makeJSONObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.putOpt("ip", ip);
		} catch (JSONException ignored) {

		}
		return jsonObject;
	}
}
