/*
 * Holds a place's id, name, code, type and one category, written to JSON and read back from it
 * with fallbacks for the type and category keys.
 */
package com.tallano.location.toolkit.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.tallano.location.toolkit.util.JsonUtils;

public class PlaceItem implements MakeJSONObject, Serializable {
	public String id;
	public String name;
	public String code;
	public String type;
	public Category category;

	/**
	 * @param name Name
	 * @param type Type
	 */
	public PlaceItem(String type, String name) {
		this.type = type;
		this.name = name;
	}

	@Override
	public JSONObject makeJSONObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.putOpt("type", type);
			jsonObject.putOpt("id", id);
			jsonObject.putOpt("name", name);
			jsonObject.putOpt("category", JsonUtils.getJSONObjectFromMakeJSONObjectOrNull(category));
			jsonObject.putOpt("code", code);
		} catch (JSONException ignored) {
		}
		return jsonObject;
	}

	public PlaceItem(JSONObject jsonObject) {
		if (jsonObject != null) {
			type = jsonObject.optString("type");
			// Falls back to "@type" when "type" is missing or empty.
			if (TextUtils.isEmpty(type)){
				type = jsonObject.optString("@type");
			}
			category = new Category(jsonObject.optJSONObject("category"));
			// A category with id 0 counts as absent, so the first entry of "categories" is tried
			// next; for example {"categories":[{"id":5}]} gives category id 5.
			if (category.id == 0) {
				JSONArray jsonArray = jsonObject.optJSONArray("categories");
				if (jsonArray != null && jsonArray.length() > 0) {
					category = new Category((JSONObject) jsonArray.opt(0));
				}
			}
			if (category.id == 0) {
				// If neither source gave a nonzero id, category becomes null rather than an id-0
				// object.
				category = null;
			}
			name = jsonObject.optString("name");
			code = jsonObject.optString("code");
			id = jsonObject.optString("id");
		}
	}
}
