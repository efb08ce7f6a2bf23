/*
 * Holds one batch of readings from a named sensor: its sampling settings, a time window and
 * integer values. The batch can be serialised to JSON or to a string, or copied with clone.
 */
package com.tallano.location.toolkit.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sensor information
 */

public class SensorData implements MakeJSONObject, ToJson,Cloneable {

    public String name;
    public int frequency;
    public int precision;
    public long startTime;
    public long endTime;
    public List<Integer> values;

    @Override
    public JSONObject makeJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt("name", name);
            obj.putOpt("frequency", frequency);
            obj.putOpt("precision", precision);
            obj.putOpt("startTime", startTime);
            obj.putOpt("endTime", endTime);
            // "values" is always written, as an empty array when the list is null or empty.
            JSONArray array = new JSONArray();
            if (values != null && values.size() > 0) {
                for (Integer e : values) {
                    array.put(e);
                }
            }
            obj.putOpt("values", array);
        } catch (JSONException e) {

        }
        return obj;
    }

    @Override
    public String toJsonString() {
        // The string form is exactly the JSON object from makeJSONObject.
        JSONObject obj = makeJSONObject();
        return obj.toString();
    }

    /**
     * Gives the copy its own new list holding the same Integer elements. Later adding or removing
     * values on either object therefore does not affect the other. TrackFactory relies on this
     * when it copies readings before resetting the recorder.
     */
    @Override
    public SensorData clone(){
        SensorData ss = new SensorData();
        ss.name = this.name;
        ss.frequency = this.frequency;
        ss.precision = this.precision;
        ss.startTime = this.startTime;
        ss.endTime=this.endTime;
        ss.values = new ArrayList<>();
        ss.values.addAll(this.values);
        return ss;
    }
}
