/*
 * Latitude/longitude pair tagged with an optional coordinate system, which toGcj02 uses to produce
 * the toolkit's LngLat in GCJ-02.
 */
package com.tallano.location;

import android.text.TextUtils;

import com.tallano.location.toolkit.util.CoordTransform;
import com.tallano.location.toolkit.model.LngLat;

public class WzLatLng {
    private double longitude = 0.0;
    private double latitude = 0.0;
    /**
     * Null until setCoordinateType is called; null and "gcj02" both mean the coordinates are
     * already GCJ-02.
     */
    private String coordinateType;

    /**
     * 未设置坐标系时按gcj02处理
     */
    public WzLatLng() {
    }

    /**
     * 根据纬度和经度构建
     */
    public WzLatLng(double lat, double lng) {
        this.latitude = lat;
        this.longitude = lng;
    }

    public WzLatLng(com.tallano.location.toolkit.model.LngLat lngLat) {
        this.latitude = (float) lngLat.latitude;
        this.longitude = (float) lngLat.longitude;
    }

    /**
     * For bd09 and wgs84, the coordinates pass through CoordTransform with longitude first, and
     * the two returned values become the LngLat as floats. For gcj02 or an unset type, the stored
     * values are returned unchanged.
     */
    public LngLat toGcj02() {
        if (coordinateType != null && !TextUtils.isEmpty(coordinateType)) {
            if (this.coordinateType.equals("bd09")) {
                Double[] doubles = CoordTransform.bd09ToGcj02(longitude, latitude);
                return new LngLat(doubles[0].floatValue(), doubles[1].floatValue());
            } else if (this.coordinateType.equals("wgs84")) {
                Double[] doubles = CoordTransform.wgs84ToGcj02(longitude, latitude);
                return new LngLat(doubles[0].floatValue(), doubles[1].floatValue());
            }
            return new LngLat(longitude, latitude);
        } else {
            return new LngLat(longitude, latitude);
        }
    }

    public String getCoordinateType() {
        return coordinateType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * 目前仅支持 bd09  gcj02  wgs84
     *
     * @param coordinateType 坐标系
     */
    public void setCoordinateType(String coordinateType) {
        // Only the exact lowercase strings bd09, gcj02 and wgs84 are accepted. Values such as
        // "BD09" or "gps" throw IllegalArgumentException and keep the previous type.
        if (coordinateType.equals("bd09")
                || coordinateType.equals("gcj02") ||
                coordinateType.equals("wgs84")) {
            this.coordinateType = coordinateType;
        } else {
            throw new IllegalArgumentException("不支持的坐标系" + coordinateType + ",目前仅支持bd09,gcj02,wgs84");
        }
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        // There is no separator between the two parts, so lat 30.5 and lon 120.1 print as
        // "lat:30.5lon:120.1".
        return "lat:" + this.latitude + "lon:" + this.longitude;
    }
}
