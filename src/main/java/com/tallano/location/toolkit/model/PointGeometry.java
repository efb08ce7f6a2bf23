/*
 * Wraps a single LngLat as a geometry whose JSON form is {"type":"Point","coordinates":…}, with
 * the coordinate array produced by LngLat.toJsonArray.
 */
package com.tallano.location.toolkit.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Point geometry
 */

public class PointGeometry implements Geometry<LngLat> {
    private LngLat coordinates;

    public PointGeometry() {

    }

    public PointGeometry(LngLat coordinates) {
        this.coordinates = coordinates;
    }

    public LngLat getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(LngLat coordinates) {
        this.coordinates = coordinates;
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            // Uses put rather than putOpt, and a JSONException makes the method return null
            // instead of a partial object.
            obj.put("type", getType());
            obj.put("coordinates", coordinates.toJsonArray());
            return obj;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The "type" value written to JSON by every PointGeometry.
     */
    public static final String TYPE = "Point";

    public String getType() {
        return TYPE;
    }
}
