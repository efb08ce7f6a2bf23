/*
 * Serialises the client platform type together with the app information, which is written under
 * the "android" key.
 */
package com.tallano.location.toolkit.model;

import com.tallano.location.toolkit.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client application information
 * Include the client application platform and application information.
 */

public class PlatformInfo implements MakeJSONObject {
    public String type = "";
    public AppInfo platform;

    public JSONObject makeJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("type", type);
            // When the helper yields null, putOpt leaves the "android" key out.
            jsonObject.putOpt("android", JsonUtils.getJSONObjectFromMakeJSONObjectOrNull(platform));
        } catch (JSONException e) {
        }
        return jsonObject;
    }
}
