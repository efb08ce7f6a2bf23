/*
 * Holds one longitude, latitude and altitude point and renders it either as a keyed JSON object or
 * as a compact [longitude, latitude] array. LineString uses the array form for its coordinates.
 */
package com.tallano.location.toolkit.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LngLat implements MakeJSONObject, Serializable{
    /**
     * 经度
     */
    public double longitude = 0;

    /**
     * 纬度
     */
    public double latitude = 0;

    /**
     * 高度
     */
    public double altitude = 0;

    public LngLat(){

    }

    public LngLat(double longitude, double latitude){
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * A coordinate of exactly 0 on either axis counts as invalid, so a default-built LngLat is
     * never valid, nor is any point on the equator or the prime meridian.
     */
    public boolean isValid(){
        return longitude != 0 && latitude != 0;
    }


    @Override
    public JSONObject makeJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt("longitude", longitude);
            obj.putOpt("latitude", latitude);
            obj.putOpt("altitude", altitude);
        } catch (JSONException e) {
        }
        return obj;
    }

    /**
     * Altitude is left out; a non-finite longitude or latitude makes put throw, and null is
     * returned instead of an array.
     */
    public JSONArray toJsonArray(){
        JSONArray json = new JSONArray();
        try {
            json.put(longitude);
            json.put(latitude);
            return json;
        } catch (JSONException e) {
        }
        return null;
    }

    @Override
    public LngLat clone(){
        LngLat lngLat = new LngLat();
        lngLat.longitude = longitude;
        lngLat.latitude = latitude;
        lngLat.altitude = altitude;
        return lngLat;
    }
}
