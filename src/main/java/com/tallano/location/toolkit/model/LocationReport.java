/*
 * Gathers a location report's device, product, location, events and sensor data into one JSON
 * object for toJsonString.
 */
package com.tallano.location.toolkit.model;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.tallano.location.toolkit.util.JsonUtils;

public class LocationReport implements MakeJSONObject, ToJson {
	public LocationReport2 location;
	public DeviceInfo asset;
	public String id;
	public long timestamp = 0;
	public Product product;
	public List<Event> event;
	public List<BluetoothDevice2> blueToothObservations;
	public List<SensorData> sensorDatas;

	public LocationReport() {

	}

	@Override
	public JSONObject makeJSONObject() {
		// Each call builds a new object, so two calls can differ in their timestamp.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.putOpt("asset", JsonUtils.getJSONObjectFromMakeJSONObjectOrNull(asset));
			jsonObject.putOpt("id", id);
			// The "timestamp" key is the wall-clock time when this method runs; the timestamp
			// field is not used.
			jsonObject.putOpt("timestamp", System.currentTimeMillis());
			jsonObject.putOpt("product", JsonUtils.getJSONObjectFromMakeJSONObjectOrNull(product));
			jsonObject.putOpt("location", JsonUtils.getJSONObjectFromMakeJSONObjectOrNull(location));
			// The list field named event is written under the plural key "events".
			jsonObject.putOpt("events", JsonUtils.getJSONArrayFromMakeJSONObjectOrNull(event));
			jsonObject.putOpt("sensorDatas", JsonUtils.getJSONArrayFromMakeJSONObjectOrNull(sensorDatas));
		} catch (JSONException ignored) {

		}
		return jsonObject;
	}

	@Override
	public String toJsonString() {
		return makeJSONObject().toString();
	}

}
