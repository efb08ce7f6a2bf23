package com.tallano.location.toolkit.model;

import com.tallano.location.toolkit.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class GeoFenceInfo implements Serializable, MakeJSONObject {
    public String id;
    public String name;
    public String tenant;
    public String application;
    public String validTime;
    public String[] activeTime;
    public long createTime;
    public int pointRadius;
    public List<Geometry> geometries;

    public GeoFenceInfo() {
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("id", id);
            json.putOpt("name", name);
            json.putOpt("tenant", tenant);
            json.putOpt("application", application);
            json.putOpt("validTime", validTime);
            json.putOpt("activeTime", activeTime == null ? null : new JSONArray(Arrays.asList(activeTime)));
            json.putOpt("createTime", createTime);
            json.putOpt("pointRadius", pointRadius);
            json.putOpt("geometries", JsonUtils.getJSONArrayFromMakeJSONObjectOrNull(geometries));
        } catch (JSONException ignored) {
        }
        return json;
    }
}
