/*
 * User tag holding an id and a name, built from explicit values or from a JSON object.
 */
package com.tallano.location;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户标签
 */
public final class WzTag {

    private String id;

    private String name;

    /**
     * 无参构造函数
     */
    public WzTag() {
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return ("id=" + this.id + "; name=" + this.name);
    }

    public WzTag(JSONObject jsonObject) {
        try {
            // getString throws JSONException on a missing key, and the exception is caught. A
            // missing name therefore leaves name null while an id already read stays set.
            this.id = jsonObject.getString("id");
            this.name = jsonObject.getString("name");
        } catch (JSONException e) {
            // 字段缺失时忽略
        }
    }

    public WzTag(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
