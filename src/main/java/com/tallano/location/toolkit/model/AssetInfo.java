/*
 * Groups device, platform and product parts and serializes them as nested JSON objects under
 * "asset", "platform" and "product".
 */
package com.tallano.location.toolkit.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.tallano.location.toolkit.util.JsonUtils;

public class AssetInfo implements MakeJSONObject {
	public DeviceInfo asset;
	public PlatformInfo platform;
	public Product product;

	@Override
	public JSONObject makeJSONObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			// putOpt skips a key whose value is null, so a part that yields no JSON object leaves
			// its key out instead of writing JSON null.
			jsonObject.putOpt("asset", JsonUtils.getJSONObjectFromMakeJSONObjectOrNull(asset));
			jsonObject.putOpt("platform", JsonUtils.getJSONObjectFromMakeJSONObjectOrNull(platform));
			jsonObject.putOpt("product", JsonUtils.getJSONObjectFromMakeJSONObjectOrNull(product));
		} catch (JSONException ignored) {
		}
		return jsonObject;
	}

	public String toJsonString() {
		return makeJSONObject().toString();
	}

	public boolean isEmpty() {
		// True only when all three parts are unset.
		return asset == null && platform == null && product == null;
	}
}
