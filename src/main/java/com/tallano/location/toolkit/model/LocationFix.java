/*
 * Carries one location fix, used both as a request and as a response. makeJSONObject writes only
 * source, timestamp and point. The JSON constructor reads the full set of fields, but only when
 * the point has both longitude and latitude.
 */
package com.tallano.location.toolkit.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.tallano.location.toolkit.util.JsonUtils;

/**
 * Location request or response data type
 */

public class LocationFix implements MakeJSONObject, Serializable {

    //请求时间
    public long timestamp = 0;
    //请求来源
    public String source = "";

    public LngLat point = null;

    public double confidence = 0;

    public double accuracy = 0;

    public double verticalAccuracy = 0;

    public double velocity = 0;

    public double velocityAccuracy = 0;

    /**
     * Defaults to -1, and the JSON constructor also falls back to -1 when "heading" is absent.
     */
    public double heading = -1;

    public double headingAccuracy = 0;

    public String spatialReference;

    public boolean hasGnss;

    @Override
    public JSONObject makeJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt("source", source);
            obj.putOpt("timestamp", timestamp);
            obj.putOpt("point", JsonUtils.getJSONObjectFromMakeJSONObjectOrNull(point));
        } catch (JSONException e) {
        }
        return obj;
    }

    public LocationFix() {

    }

    public LocationFix(JSONObject obj) {
        // Without a "point" object, every field keeps its default value.
        JSONObject obj_point = obj.optJSONObject("point");
        if (obj_point == null) {
            return;
        }
        Object lon = obj_point.opt("longitude");
        Object lat = obj_point.opt("latitude");
        Object alt = obj_point.opt("altitude");
        // If either coordinate is missing, the constructor returns before reading any other field.
        if (lon == null || lat == null) {
            return;
        }
        try {
            point = new LngLat();
            // Going through String.valueOf accepts both JSON numbers and numeric strings. If
            // parsing fails, the coordinates keep LngLat's defaults, but the remaining fields are
            // still read.
            try {
                point.longitude = Double.valueOf(String.valueOf(lon));
                point.latitude = Double.valueOf(String.valueOf(lat));
            } catch (Exception e) {
            }

            // An absent altitude becomes 0.0. An unparsable altitude throws to the outer catch,
            // which skips every field after this one.
            if (alt != null) {
                point.altitude = Double.valueOf(String.valueOf(alt));
            } else {
                point.altitude = 0.0;
            }

            timestamp = obj.optLong("timestamp");
            try {
                source = obj.optString("source");
            } catch (Exception e) {
            }

            spatialReference = obj.optString("spatialReference");

            // optDouble without a fallback yields NaN when the key is missing; the same applies to
            // the accuracy fields below.
            confidence = obj.optDouble("confidence");

            try{
                accuracy = obj.optDouble("accuracy");
            }catch (Exception e){}

            try {
                verticalAccuracy = obj.optDouble("verticalAccuracy");
            } catch (Exception e) {
            }

            // A missing velocity becomes 0.
            velocity = obj.optDouble("velocity", 0);

            try {
                velocityAccuracy = obj.optDouble("velocityAccuracy");
            } catch (Exception e) {
            }

            heading = obj.optDouble("heading", -1);

            headingAccuracy = obj.optDouble("headingAccuracy");

            hasGnss = obj.optBoolean("hasGnss");
        } catch (Exception e) {

        }
    }

}
