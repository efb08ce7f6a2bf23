/*
 * Describes a product by name, version and free-text comments, and serialises them to JSON.
 */
package com.tallano.location.toolkit.model;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product information
 */

public class Product implements MakeJSONObject {
    public String name;
    public String version;
    public String comment[];

    public Product() {
    }

    /**
     * Parses strings of the form "name/version"; for example "Foo / 1.2" gives name "Foo" and
     * version "1.2". Any other number of slashes, or an empty input, leaves both fields null.
     */
    public Product(String version) {
        if (!TextUtils.isEmpty(version)) {
            String[] s = version.split("/");
            if (s.length == 2) {
                this.name = s[0].trim();
                this.version = s[1].trim();
            }
        }
    }

    public JSONObject makeJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // putOpt omits name or version when it is null.
            jsonObject.putOpt("name", name);
            jsonObject.putOpt("version", version);
            // "comment" is always written, as an empty array when there are no comments.
            JSONArray comments = new JSONArray();
            if (comment != null && comment.length > 0) {
                for (String c : comment) {
                    comments.put(c);
                }
            }
            jsonObject.putOpt("comment", comments);
        } catch (JSONException e) {

        }
        return jsonObject;
    }
}
