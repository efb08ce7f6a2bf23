/*
 * Serializes a list of points as a GeoJSON-style LineString object, with a fixed type and a
 * coordinates array of [longitude, latitude] pairs built by LngLat.toJsonArray.
 */
package com.tallano.location.toolkit.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LineString implements Geometry<List<LngLat>> {
    private List<LngLat> coordinates;

    public static final String TYPE = "LineString";

    @Override
    public JSONObject makeJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", getType());
            // A null or empty list leaves out the coordinates key, so only the type key is
            // written.
            if (coordinates != null && coordinates.size() > 0){
                JSONArray jsonArray = new JSONArray();
                for (LngLat lngLat : coordinates){
                    // Each point contributes only longitude and latitude; altitude is not
                    // included.
                    jsonArray.put(lngLat.toJsonArray());
                }
                json.put("coordinates", jsonArray);
            }
            return json;
        } catch (JSONException e){

        }
        // Reached only when a put throws, so callers of makeJSONObject must handle a null result.
        return null;
    }

    @Override
    public List<LngLat> getCoordinates() {
        return coordinates;
    }

    @Override
    public void setCoordinates(List<LngLat> coordinates) {
        this.coordinates = coordinates;
    }

    @Override
    public String getType() {
        return TYPE;
    }

}
