/*
 * Value object for a place with id, name, category, type and distance. It is built empty, from
 * explicit values, or from JSON.
 */
package com.tallano.location;

import org.json.JSONObject;

public final class WzPlace {

    private String id = "";
    private String name = "";
    private int categoryId = 0;
    private String categoryName = "";
    private String type = "";
    /**
     * Only the JSON constructor sets distance, and the other constructors leave it at 0.0.
     */
    private double distance;

    /***
     * Standard constructor
     */
    public WzPlace() {
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public String getCategoryName() {
        return this.categoryName;
    }
    public double getDistance() {
        return this.distance;
    }

    public String getId() {
        return this.id;
    }


    public String getName() {
        return name;
    }

    public String getType() {
        return this.type;
    }


    public WzPlace(JSONObject jsonObject) {

        // Catching Throwable also covers a null jsonObject, which leaves the field defaults in
        // place.
        try {
            // For a missing key, optString yields an empty string and optInt and optDouble fall
            // back to 0. For example, {"name":"A"} gives an empty id and distance 0.
            this.id = jsonObject.optString("id");
            this.name = jsonObject.optString("name");
            this.categoryName = jsonObject.optString("categoryName");
            this.type = jsonObject.optString("type");
            this.categoryId = jsonObject.optInt("categoryId", 0);
            this.distance = jsonObject.optDouble("distance", 0);
        } catch (Throwable e) {
        }
    }

    public WzPlace(String id, String name, int categoryId, String categoryName, String type) {

        this.id = id;
        this.name = name;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.type = type;
    }

}
