/*
 * Holds a reverse-geocoding result as flat string fields plus three Poi references, and converts
 * it to and from JSON. The JSON constructor reads name and description, then walks a component
 * array and routes each item into a field according to its type, matched by compareType.
 * makeJSONObject goes the other way but writes only name, description and the seven levels from
 * country down to house number as a "context" array. Codes, floor, room and the Poi fields are
 * therefore not written back, so a round trip through JSON drops them.
 */
package com.tallano.location.toolkit.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 逆地理编码返回的结果
 */

public class Address implements MakeJSONObject, Serializable {

    /**
     * String fields start as "" rather than null, so a field whose component is absent from the
     * source JSON still reads as empty.
     */
    public String name = "";

    public String description = "";

    public String country = "";

    public String countryCode = "";

    public String floor = "";

    public String room = "";

    public String province = "";

    public String provinceCode = "";

    public String city = "";

    public String cityCode = "";

    public String district = "";

    public String districtCode = "";

    public String township = "";

    public String street = "";

    public String houseNumber = "";

    public String postCode = "";

    /**
     * Stays null unless the source had a non-empty component array; then it is a list, which may
     * be empty if no BusinessArea items appear.
     */
    public List<Poi> businessAreas;

    public Poi boundingArea;

    public Poi building;

    public Address() {
    }

    /**
     * True when objType equals targetType or ends with "." or "/" followed by it. For example
     * "addr.City" and "x/City" match "City", while "SubCity" does not. An empty value on either
     * side gives false.
     */
    private boolean compareType(String targetType, String objType) {
        return !TextUtils.isEmpty(objType) && !TextUtils.isEmpty(targetType) && (objType.equals(targetType) || objType.endsWith("." + targetType) || objType.endsWith("/" + targetType));
    }

    /**
     * A null object leaves every field at its default.
     */
    public Address(JSONObject obj) {
        if (obj == null) {
            return;
        }
        name = obj.optString("name");
        description = obj.optString("description");
        JSONArray data = obj.optJSONArray("components");

        // "components" is preferred; "context", the key makeJSONObject writes, is the fallback, so
        // this constructor can read its own output.
        if (data == null || data.length() == 0) {
            data = obj.optJSONArray("context");
        }

        if (data != null && data.length() > 0) {
            businessAreas = new ArrayList<Poi>();
            for (int i = 0; i < data.length(); i++) {
                // Each element is cast to JSONObject; a non-object element would fail the cast.
                PlaceItem placeItem = new PlaceItem((JSONObject) data.opt(i));
                // Only the first matching branch runs per item, and a later item of the same type
                // overwrites the earlier name.
                if (compareType("Province", placeItem.type)) {
                    province = placeItem.name;
                    // The code is kept only when non-empty, so an earlier code survives a later
                    // item of the same type that has none.
                    if (!TextUtils.isEmpty(placeItem.code)) {
                        provinceCode = placeItem.code;
                    }
                } else if (compareType("City", placeItem.type)) {
                    city = placeItem.name;
                    if (!TextUtils.isEmpty(placeItem.code)) {
                        cityCode = placeItem.code;
                    }
                } else if (compareType("District", placeItem.type)) {
                    district = placeItem.name;
                    if (!TextUtils.isEmpty(placeItem.code)) {
                        districtCode = placeItem.code;
                    }
                } else if (compareType("Township", placeItem.type)) {
                    township = placeItem.name;
                } else if (compareType("Road", placeItem.type)) {
                    street = placeItem.name;
                } else if (compareType("HouseNumber", placeItem.type)) {
                    houseNumber = placeItem.name;
                } else if (compareType("Country", placeItem.type)) {
                    country = placeItem.name;
                    if (!TextUtils.isEmpty(placeItem.code)) {
                        countryCode = placeItem.code;
                    }
                } else if (compareType("BusinessArea", placeItem.type)) {
                    // A missing category becomes id 0 and name "".
                    Poi poi = new Poi(placeItem.id, placeItem.name, placeItem.type, placeItem.category == null ? 0 : placeItem.category.id, placeItem.category == null ? "" : placeItem.category.name);
                    businessAreas.add(poi);
                } else if (compareType("BoundingArea", placeItem.type)) {
                    Poi poi = new Poi(placeItem.id, placeItem.name, placeItem.type, placeItem.category == null ? 0 : placeItem.category.id, placeItem.category == null ? "" : placeItem.category.name);
                    // Unlike business areas, only the last BoundingArea item is kept.
                    boundingArea = poi;
                } else if (compareType("Floor", placeItem.type)) {
                    floor = placeItem.name;
                } else if (compareType("Room", placeItem.type)) {
                    room = placeItem.name;
                } else if (compareType("Building", placeItem.type)) {
                    Poi poi = new Poi(placeItem.id, placeItem.name, placeItem.type, placeItem.category == null ? 0 : placeItem.category.id, placeItem.category == null ? "" : placeItem.category.name);
                    building = poi;
                }
            }
        }
    }

    /**
     * Builds the items in a fixed order from Country to HouseNumber and skips any level whose
     * field is empty.
     */
    private List<PlaceItem> makePlaces() {
        List<PlaceItem> placeItems = new ArrayList<PlaceItem>();
        if (!TextUtils.isEmpty(country)) {
            placeItems.add(new PlaceItem("Country", country));
        }
        if (!TextUtils.isEmpty(province)) {
            placeItems.add(new PlaceItem("Province", province));
        }
        if (!TextUtils.isEmpty(city)) {
            placeItems.add(new PlaceItem("City", city));
        }
        if (!TextUtils.isEmpty(district)) {
            placeItems.add(new PlaceItem("District", district));
        }
        if (!TextUtils.isEmpty(township)) {
            placeItems.add(new PlaceItem("Township", township));
        }
        if (!TextUtils.isEmpty(street)) {
            placeItems.add(new PlaceItem("Road", street));
        }
        if (!TextUtils.isEmpty(houseNumber)) {
            placeItems.add(new PlaceItem("HouseNumber", houseNumber));
        }
        return placeItems;
    }

    @Override
    public JSONObject makeJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt("name", name);
            obj.putOpt("description", description);
            List<PlaceItem> placeItems = makePlaces();
            // The "context" key is omitted entirely when no level is set.
            if (placeItems != null && placeItems.size() > 0) {
                JSONArray array = new JSONArray();
                for (PlaceItem i : placeItems) {
                    array.put(i.makeJSONObject());
                }
                obj.putOpt("context", array);
            }
        } catch (JSONException e) {
        }
        return obj;
    }
}
