/*
 * Represents entering, staying in or leaving a geofence, with an optional online or offline tag.
 * It is parsed from JSON with "geofence", "detection" and "tag" keys, written back to that shape
 * by makeJSONObject, and also carried as Java-serialized bytes in Base64 text through toBase64 and
 * fromBase64. The two JSON constructors map detection strings the same way but differ in how much
 * of the fence they read and where the tag comes from.
 */
package com.tallano.location.toolkit.model;

import android.text.TextUtils;
import android.util.Base64;

import java.io.Serializable;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

import com.tallano.location.toolkit.util.SerializationUtil;

public class GeoFenceEvent implements MakeJSONObject, Serializable {
    public GeoFenceInfo fence;
    public GeoFenceEventType type;
    public GeoFenceTag tag;

    public GeoFenceEvent() {
    }

    public GeoFenceEvent(String json) throws JSONException {
        // Malformed JSON text throws JSONException from the JSONObject parse before any field is
        // set.
        this(new JSONObject(json));
    }

    public static GeoFenceEvent fromBase64(String base64String) {
        // Decodes with Base64.DEFAULT, the same flags toBase64 encodes with, so the line breaks it
        // inserts are accepted.
        byte[] bytes = Base64.decode(base64String, Base64.DEFAULT);
        return SerializationUtil.getFromSerializableBytes(bytes, GeoFenceEvent.class);
    }

    public GeoFenceEvent(JSONObject jsonObject) {
        JSONObject jsonFence = jsonObject.optJSONObject("geofence");
        if (jsonFence != null) {
            fence = new GeoFenceInfo();
            fence.id = jsonFence.optString("id");
            fence.name = jsonFence.optString("name");
        }
        // optString returns an empty string when "detection" is missing, so no case matches and
        // type stays null; for example "exit" gives OUT and "leave" gives null.
        String detection = jsonObject.optString("detection");
        switch (detection) {
            case "enter":
                type = GeoFenceEventType.ENTER;
                break;
            case "inside":
                type = GeoFenceEventType.STAY;
                break;
            case "exit":
                type = GeoFenceEventType.OUT;
                break;
        }
        String tagJson = jsonObject.optString("tag");
        // Only "online" and "offline" set a tag; any other value leaves tag null.
        if (!TextUtils.isEmpty(tagJson)) {
            switch (tagJson) {
                case "online":
                    tag = GeoFenceTag.ONLINE;
                    break;
                case "offline":
                    tag = GeoFenceTag.OFFLINE;
                    break;
            }
        }
    }

    /**
     * Unlike the one-argument constructor, this also reads the fence's tenant, application and
     * validTime, and takes the tag from the caller instead of the JSON.
     */
    public GeoFenceEvent(JSONObject jsonObject, GeoFenceTag tag) {
        JSONObject jsonFence = jsonObject.optJSONObject("geofence");
        if (jsonFence != null) {
            fence = new GeoFenceInfo();
            fence.id = jsonFence.optString("id");
            fence.name = jsonFence.optString("name");
            fence.tenant = jsonFence.optString("tenant");
            fence.application = jsonFence.optString("application");
            fence.validTime = jsonFence.optString("validTime");
        }
        String detection = jsonObject.optString("detection");
        switch (detection) {
            case "enter":
                type = GeoFenceEventType.ENTER;
                break;
            case "inside":
                type = GeoFenceEventType.STAY;
                break;
            case "exit":
                type = GeoFenceEventType.OUT;
                break;
        }
        this.tag = tag;
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject object = new JSONObject();
        try {
            // put, not putOpt, is used here: a null fence or type throws inside the try, and the
            // catch then makes the method return null instead of a partial object.
            object.put("geofence", fence.makeJSONObject());
            switch (type) {
                case ENTER:
                    object.put("detection", "enter");
                    break;
                case STAY:
                    object.put("detection", "inside");
                    break;
                case OUT:
                    object.put("detection", "exit");
                    break;
            }
            // A null tag writes no "tag" key.
            if (tag != null) switch (tag) {
                case ONLINE:
                    object.put("tag", "online");
                    break;
                case OFFLINE:
                    object.put("tag", "offline");
                    break;
            }
            return object;
        } catch (Exception ignored) {
        }
        return null;
    }

    public String toBase64() {
        byte[] bytes = SerializationUtil.toSerializable(this);
        // DEFAULT flags do not set NO_WRAP, so the encoded text is split into lines and the result
        // can contain line breaks.
        bytes = Base64.encode(bytes, Base64.DEFAULT);
        if (bytes != null) {
            return new String(bytes, Charset.defaultCharset());
        }
        return "";
    }
}
