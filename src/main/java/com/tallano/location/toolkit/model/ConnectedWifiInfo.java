/*
 * Serializes Wi-Fi observation fields to JSON, writing freq under the key "frequency".
 */
package com.tallano.location.toolkit.model;

import org.json.JSONObject;

public class ConnectedWifiInfo extends WifiInfo2 implements MakeJSONObject{

	public boolean isConnected = false;

	@Override
	public JSONObject makeJSONObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			// Catches any Exception, not only JSONException, and returns whatever keys were
			// written before it.
			jsonObject.putOpt("signalStrength", signalStrength);
			jsonObject.putOpt("macAddress", macAddress);
			jsonObject.putOpt("ssid", ssid);
			jsonObject.putOpt("frequency", freq);
			jsonObject.putOpt("channel", channel);
		} catch (Exception ignored) {
		}
		return jsonObject;
	}
}
