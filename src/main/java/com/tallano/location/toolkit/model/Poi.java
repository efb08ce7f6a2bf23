/*
 * Represents a point of interest with an optional category and parent, built either from plain
 * values or by parsing a JSON object. Parsing accepts type or @type, takes category or else the
 * first element of categories, and follows parent recursively. makeJSONObject writes id, type,
 * name, category and code, but not parent.
 */
package com.tallano.location.toolkit.model;

import android.text.TextUtils;

import com.tallano.location.toolkit.util.JsonUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Poi implements MakeJSONObject, ToJson, Serializable {
    public String type;
    public String name;
    public String code;
    public Category category;
    public String id;

    /**
     * 上级信息
     */
    public Poi parent;

    /**
     * Always creates a category, even when categoryId is 0, unlike the JSON constructor, which
     * drops a zero-id category.
     */
    public Poi(String id, String name, String type, int categoryId, String categoryName) {
        this.id = id;

        category = new Category();
        category.id = categoryId;
        category.name = categoryName;

        this.type = type;
        this.name = name;
    }

    public Poi(JSONObject resObj){
        // A null input yields a Poi with every field null.
        if (resObj == null) {
            return;
        }
        // optString returns an empty string for a missing key, so an absent type falls through to
        // @type.
        type = resObj.optString("type");
        if(TextUtils.isEmpty(type)){
            type = resObj.optString("@type");
        }
        category = new Category(resObj.optJSONObject("category"));
        // A category id of 0 counts as absent, so the first element of categories is tried next;
        // that element must be a JSON object or the cast throws.
        if (category.id == 0){
            JSONArray categories = resObj.optJSONArray("categories");
            if(categories != null && categories.length() > 0){
                category = new Category((JSONObject)categories.opt(0));
            }
        }
        if (category.id == 0){
            category = null;
        }
        name = resObj.optString("name");
        code = resObj.optString("code");
        id = resObj.optString("id");
        // Each nested parent is parsed by this same constructor, so a chain of parents becomes a
        // linked chain of Poi objects.
        parent = resObj.optJSONObject("parent") == null ? null : new Poi(resObj.optJSONObject("parent"));
    }

    public Poi() {

    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("id", id);
            json.putOpt("type", type);
            json.putOpt("name", name);
            json.putOpt("category", JsonUtils.getJSONObjectFromMakeJSONObjectOrNull(category));
            json.putOpt("code", code);
        } catch (JSONException e) {

        }
        return json;
    }

    @Override
    public String toJsonString() {
        return makeJSONObject().toString();
    }

}
