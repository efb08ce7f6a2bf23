/*
 * Holds one position fix with time, coordinates, accuracy, speed, heading and a mock flag, written
 * to JSON with the coordinates nested under "point" and copied field by field by clone.
 */
package com.tallano.location.toolkit.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.tallano.location.toolkit.util.JsonUtils;

public class Location2 implements MakeJSONObject, Cloneable {

    public long timestamp;
    /**
     * Defaults to true, so a new fix counts as valid until cleared.
     */
    public boolean valid = true;
    public LngLat lngLat = new LngLat();
    public float accuracy = 0;
    public float velocity = 0;
    /**
     * Starts at -1, outside the 0-360 range, until a heading is set.
     */
    public int heading = -1;// 0-360
    public boolean mock = false;
    public float verticalAccuracy = 0;

    @Override
    public JSONObject makeJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("timestamp", timestamp);
            jsonObject.putOpt("valid", valid);
            jsonObject.putOpt("point", JsonUtils.getJSONObjectFromMakeJSONObjectOrNull(lngLat));
            jsonObject.putOpt("mock", mock);
            // Floats pass through JSONObject's number check: a NaN or infinite velocity or
            // accuracy throws JSONException, and the catch returns the object with only the keys
            // written before it.
            jsonObject.putOpt("velocity", velocity);
            jsonObject.putOpt("accuracy", accuracy);
            jsonObject.putOpt("heading", heading);
            jsonObject.putOpt("verticalAccuracy", verticalAccuracy);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    @Override
    public Location2 clone() {
        Location2 loc = new Location2();
        loc.timestamp = timestamp;
        loc.valid = valid;
        // lngLat is set from its own clone() rather than assigned directly, unlike the primitive
        // fields.
        loc.lngLat = lngLat.clone();
        loc.accuracy = accuracy;
        loc.velocity = velocity;
        loc.heading = heading;
        loc.mock = mock;
        loc.verticalAccuracy = verticalAccuracy;
        return loc;
    }

    private static final int SPEED_MAX = 1000;
    private static final int BEARING_MAX = 360;


    private static boolean isAccuracyValid(float accuracy) {
        return accuracy > 0;
    }

    private static boolean isVelocityValid(float velocity) {
        return velocity > 0
                && velocity <= SPEED_MAX;
    }

    private static boolean isHeadingValid(int heading) {
        return heading > 0
                && heading <= BEARING_MAX;
    }

    private static boolean isVerticalAccuracyValid(float verticalAccuracy) {
        return verticalAccuracy > 0;
    }
}
