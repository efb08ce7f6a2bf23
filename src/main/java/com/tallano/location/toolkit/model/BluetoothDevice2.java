/*
 * Describes one observed Bluetooth device, matched by MAC address for equality and hashing, and
 * serializes its address, name, signal strength and time stamp to JSON.
 */
package com.tallano.location.toolkit.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothDevice2 extends SignalObservation implements MakeJSONObject {
	public String macAddress = "";
	public String name = "";
	public String clazz = "";
	public long timeStamp;

	public BluetoothDevice2() {
	}

	@Override
	public boolean equals(Object o) {
		if(o instanceof BluetoothDevice2){
			// A null or empty MAC address never matches, so devices without an address never
			// compare equal.
			if (TextUtils.isEmpty(macAddress))
				return false;

			return macAddress.equals(((BluetoothDevice2) o).macAddress);

		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Hashes only the MAC, the same field equals compares.
		return macAddress.hashCode();
	}

	@Override
	public JSONObject makeJSONObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.putOpt("macAddress", macAddress);
			jsonObject.putOpt("name", name);
			jsonObject.putOpt("signalStrength", signalStrength);
			jsonObject.putOpt("timeStamp", timeStamp);
		} catch (JSONException ignored) {
		}
		return jsonObject;
	}
}
