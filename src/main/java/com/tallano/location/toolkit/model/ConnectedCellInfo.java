/*
 * Adds a connected flag to cell info and serializes the cell under JSON names such as "cellId" and
 * "mobileCountryCode".
 */
package com.tallano.location.toolkit.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectedCellInfo extends CellInfo2 implements MakeJSONObject {

	public boolean connected = false;

	@Override
	public JSONObject makeJSONObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.putOpt("cellId", cid);
			// The "connected" key is written only when true; a false flag leaves the key out
			// instead of writing false.
			if (connected) jsonObject.putOpt("connected", true);
			jsonObject.putOpt("signalStrength", signalStrength);
			jsonObject.putOpt("radioType", radioType);
			jsonObject.putOpt("mobileCountryCode", mcc);
			jsonObject.putOpt("mobileNetworkCode", mnc);
			jsonObject.putOpt("locationAreaCode", lac);
		} catch (JSONException ignored) {

		}
		return jsonObject;
	}
}
