/*
 * Describes a named, typed event with a start and end time, parsed from a JSON object and written
 * back as a JSON object or JSON text.
 */
package com.tallano.location.toolkit.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event
 */
public class Event implements MakeJSONObject, ToJson {
    public String id = "";
    public String name = "";
    public String type;
    public long startTime = 0;
    public long endTime = 0;
    public long timestamp = 0;

    public Event() {

    }

    public Event(JSONObject jsonObject) {
        // Missing keys become empty strings or 0, since optString and optLong return those when a
        // key is absent.
        name = jsonObject.optString("name");
        type = jsonObject.optString("type");
        startTime = jsonObject.optLong("startTime");
        endTime = jsonObject.optLong("endTime");
        timestamp = jsonObject.optLong("timestamp");
        id = jsonObject.optString("id");
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Writes five keys; timestamp is read by the JSON constructor but is not among them.
            jsonObject.putOpt("id", id);
            jsonObject.putOpt("name", name);
            // type has no default, so it is left out until set.
            jsonObject.putOpt("type", type);
            jsonObject.putOpt("startTime", startTime);
            jsonObject.putOpt("endTime", endTime);
        } catch (JSONException ignored) {

        }
        return jsonObject;
    }

    @Override
    public String toJsonString() {
        return makeJSONObject().toString();
    }
}
