package com.tallano.location.toolkit.util;

import android.text.TextUtils;

import com.tallano.location.toolkit.model.MakeJSONObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public final class JsonUtils {
    public static JSONObject getJSONObjectFromMakeJSONObjectOrNull(MakeJSONObject object) {
        return object == null ? null : object.makeJSONObject();
    }

    public static JSONArray getJSONArrayFromMakeJSONObjectOrNull(List<? extends MakeJSONObject> list) {
        if (list == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (MakeJSONObject object : list) {
            array.put(object == null ? null : object.makeJSONObject());
        }
        return array;
    }

    /**
     * 把字段列表写成逗号分隔的掩码
     */
    public static void getJsonFromStringList(List<String> list, StringBuilder builder) {
        builder.append(TextUtils.join(",", list));
    }
}
