/*
 * Describes a place near a result and writes it to JSON as its name, type and first category.
 */
package com.tallano.location.toolkit.model;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NearbyPlace implements MakeJSONObject, ToJson, Serializable {
    public String name;
    public String type;
    public double distance = 0;
    public List<Category> categories;
    @Override
    public JSONObject makeJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("name", name);
            json.putOpt("type", type);
            // Only the first category is written, flattened into categoryName and categoryId; a
            // null list, an empty list or a null first element leaves both keys out.
            if (categories != null && categories.size() > 0 && categories.get(0) != null) {
                json.putOpt("categoryName", categories.get(0).name);
                json.putOpt("categoryId", categories.get(0).id);
            }
        } catch (JSONException e) {

        }
        return json;
    }

    @Override
    public String toJsonString() {
        return makeJSONObject().toString();
    }
}
