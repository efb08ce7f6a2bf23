/*
 * Groups an address, a position, three Poi levels and a list of nearby places with a timestamp,
 * and turns them into one JSON object through the JsonUtils helpers.
 */
package com.tallano.location.toolkit.model;

import com.tallano.location.toolkit.util.JsonUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaceResult implements MakeJSONObject, Serializable {
    public Address address;
    public LocationFix position;
    public Poi main;
    public Poi sub;
    public Poi place;
    public List<NearbyPlace> nearbyPlaces;
    public long timestamp = 0;
    @Override
    public JSONObject makeJSONObject() {
        JSONObject json = new JSONObject();
        try {
            // putOpt leaves out any key whose value comes back null, so unset parts can be absent
            // from the output.
            json.putOpt("address", JsonUtils.getJSONObjectFromMakeJSONObjectOrNull(address));
            json.putOpt("position", JsonUtils.getJSONObjectFromMakeJSONObjectOrNull(position));
            json.putOpt("main", JsonUtils.getJSONObjectFromMakeJSONObjectOrNull(main));
            json.putOpt("sub", JsonUtils.getJSONObjectFromMakeJSONObjectOrNull(sub));
            json.putOpt("place", JsonUtils.getJSONObjectFromMakeJSONObjectOrNull(place));
            json.putOpt("nearbyPlaces", JsonUtils.getJSONArrayFromMakeJSONObjectOrNull(nearbyPlaces));
            // timestamp is a primitive, so it is always written, and it is 0 when never set.
            json.putOpt("timestamp", timestamp);
        } catch (JSONException e) {

        }
        return json;
    }
}
