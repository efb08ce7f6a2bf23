/*
 * Holds a category id and name, read from and written to JSON under the keys "id" and "name".
 */
package com.tallano.location.toolkit.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Category implements MakeJSONObject, Serializable {
	public int id = 0;
	public String name;

	public Category() {
	}

	@Override
	public JSONObject makeJSONObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.putOpt("id", id);
			jsonObject.putOpt("name", name);
		} catch (JSONException ignored) {
		}
		return jsonObject;
	}

	public Category(JSONObject jsonObject) {
		if (jsonObject != null) {
			// A missing or non-numeric id becomes 0; a null JSON object leaves id 0 and name null.
			id = jsonObject.optInt("id", 0);
			name = jsonObject.optString("name");
		}
	}
}
