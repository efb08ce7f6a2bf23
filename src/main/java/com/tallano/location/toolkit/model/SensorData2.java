/*
 * Pairs a time stamp with location and sensor data strings plus a count, and writes the time stamp
 * and both strings to JSON.
 */
package com.tallano.location.toolkit.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorData2 implements MakeJSONObject {
	public long timeStamp = 0;
	public String locationData = "";
	public String sensorData = "";
	public int count;

	public SensorData2() {
	}

	/**
	 * This form leaves sensorData empty and count 0.
	 */
	public SensorData2(long timeStamp, String locationData) {
		this.timeStamp = timeStamp;
		this.locationData = locationData;
	}

	public SensorData2(long timeStamp, String locationData, String sensorData, int count) {
		this.timeStamp = timeStamp;
		this.locationData = locationData;
		this.sensorData = sensorData;
		this.count = count;
	}

	@Override
	public JSONObject makeJSONObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.putOpt("timeStamp", timeStamp);
			jsonObject.putOpt("locationData", locationData);
			// Only these three keys are written; count stays out of the JSON.
			jsonObject.putOpt("sensorData", sensorData);
		} catch (JSONException ignored) {
		}
		return jsonObject;
	}
}
