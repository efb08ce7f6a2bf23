/*
 * Carries SIM card details (IMSI, phone number, validity and carrier name) and serialises them to
 * JSON.
 */
package com.tallano.location.toolkit.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Include SIM card information
 */

public class SimInfo implements MakeJSONObject {
    public String imsi = "";
    public String phoneNumber = "";
    /**
     * Defaults to true and is written to JSON as a boolean.
     */
    public boolean valid = true;
    public String carrierName = "";

    /**
     * Only imsi and phoneNumber are checked, so a SIM with just a carrier name still counts as
     * empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(imsi) && TextUtils.isEmpty(phoneNumber);
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt("imsi", this.imsi);
            obj.putOpt("phoneNumber", this.phoneNumber);
            obj.putOpt("valid", this.valid);
            obj.putOpt("carrierName", this.carrierName);
        } catch (JSONException e) {

        }
        return obj;
    }

}
