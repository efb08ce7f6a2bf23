/*
 * Circular geofence that stores its centre, converted with toGcj02, as one PointGeometry in the
 * inherited geoFence record, with the radius in metres. getBundle serializes that record under
 * BUNDLE_ADDFENCE, the same key the polygon fence uses.
 */
package com.tallano.location;

import android.os.Bundle;

import com.tallano.location.toolkit.util.SerializationUtil;
import com.tallano.location.toolkit.model.Geometry;
import com.tallano.location.toolkit.model.GeoFenceInfo;
import com.tallano.location.toolkit.model.LngLat;
import com.tallano.location.toolkit.model.PointGeometry;

import java.util.ArrayList;
import java.util.List;

/**
 * 圆形围栏
 */

public class WzRoundGeoFence extends WzGeoFence {

    public WzRoundGeoFence() {
        super();
    }

    /**
     * 通过圆心点和半径创建圆围栏
     *
     * @param latLng 中心点坐标
     * @param radius 半径
     */
    public WzRoundGeoFence(WzLatLng latLng, int radius) {
        super();
        putIntoGeometry(latLng);
        // The radius is stored as given, with no check for zero or negative values.
        geoFence.pointRadius = radius;
    }

    private void putIntoGeometry(WzLatLng latLng) {
        // Each call discards earlier geometries and stores exactly one point. A null latLng fails
        // in toGcj02 after the list has already been reset.
        geoFence.geometries = new ArrayList<>();
        Geometry<LngLat> pointGemoetry = new PointGeometry();
        pointGemoetry.setCoordinates(latLng.toGcj02());
        geoFence.geometries.add(pointGemoetry);
    }

    /**
     * fence 转 bundle
     *
     * @ignore
     */
    public Bundle getBundle() {
        Bundle extras = new Bundle();
        byte[] buffer = SerializationUtil.toSerializable(this.geoFence);
        extras.putByteArray("BUNDLE_ADDFENCE", buffer);
        return extras;
    }

    /**
     * 获取中心点坐标
     *
     * @return 围栏圆心坐标
     */
    public WzLatLng getCenter() {
        List<Geometry> multipart = geoFence.geometries;
        // Null is returned when there is no geometry, when the first one is not a PointGeometry,
        // or when the point has no coordinates.
        if (multipart == null || multipart.size() <= 0) {
            return null;
        }
        Geometry first = this.geoFence.geometries.get(0);
        if (first instanceof PointGeometry) {
            PointGeometry pointGeometry = (PointGeometry) first;
            LngLat latLng = pointGeometry.getCoordinates();
            if (latLng == null) {
                return null;
            }
            // Copies the stored coordinates into a new WzLatLng, latitude first.
            WzLatLng wzLatLng = new WzLatLng(latLng.latitude, latLng.longitude);
            return wzLatLng;
        }
        return null;
    }

    /**
     * 获取当前圆围栏半径值
     *
     * @return 半径(m)
     */
    public int getRadius() {
        return geoFence.pointRadius;
    }

    /**
     * 设置新的圆围栏中心点坐标
     *
     * @param center 新中心点坐标
     */
    public void setCenter(WzLatLng center) {
        putIntoGeometry(center);
    }

    /**
     * 设置新的圆围栏半径
     *
     * @param radius 新半径(m)
     */
    public void setRadius(int radius) {
        this.geoFence.pointRadius = radius;
    }

    /**
     * 通过围栏数据创建围栏
     *
     * @ignore
     */
    public WzRoundGeoFence(GeoFenceInfo info) {
        // Uses the given record without copying or checking it, so getCenter returns null if its
        // first geometry is not a point.
        this.geoFence = info;
    }

}
