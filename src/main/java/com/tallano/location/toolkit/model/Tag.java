/*
 * Pairs a tag id with its name, serialized under "id" and "name" and turned into JSON text by
 * toJsonString.
 */
package com.tallano.location.toolkit.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Tag implements MakeJSONObject, ToJson, Serializable {
    public String id;
    public String name;

    /**
     * @param id   ID
     * @param name Name
     */
    public Tag(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // putOpt omits a null id or name, so a tag built from nulls serializes to an empty
            // object.
            jsonObject.putOpt("id", id);
            jsonObject.putOpt("name", name);
        } catch (JSONException ignored) {

        }
        return jsonObject;
    }

    @Override
    public String toJsonString() {
        return makeJSONObject().toString();
    }
}
