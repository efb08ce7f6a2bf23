/*
 * Holds a type, version and tampering score, and writes all three into a JSON object under keys of
 * the same names.
 */
package com.tallano.location.toolkit.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 环境版本变量
 */
public class CreditInfo implements MakeJSONObject {

    public String type = "";

    public String version = "";

    /**
     * 默认为0
     */
    public int tamperedCredit = 0;

    @Override
    public JSONObject makeJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt("type", type);
            obj.putOpt("version", version);
            // Always written, even at its default of 0, because an int value is never null.
            obj.putOpt("tamperedCredit", tamperedCredit);
        } catch (JSONException e) {
        }
        return obj;
    }
}
