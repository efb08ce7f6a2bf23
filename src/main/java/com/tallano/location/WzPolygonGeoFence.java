/*
 * Polygon geofence that keeps its vertices in the inherited geoFence record as a single LineString
 * geometry. Each WzLatLng is converted with toGcj02 on the way in and copied back into WzLatLng on
 * the way out. getBundle serializes the record under the key BUNDLE_ADDFENCE.
 */
package com.tallano.location;

import android.os.Bundle;

import com.tallano.location.toolkit.util.SerializationUtil;
import com.tallano.location.toolkit.model.Geometry;
import com.tallano.location.toolkit.model.GeoFenceInfo;
import com.tallano.location.toolkit.model.LineString;
import com.tallano.location.toolkit.model.LngLat;

import java.util.ArrayList;
import java.util.List;

public class WzPolygonGeoFence extends WzGeoFence {

    /**
     * 构造函数
     */
    public WzPolygonGeoFence() {
    }

    /**
     * 多边形顶点坐标经纬列表
     *
     * @param latLngList 多边形顶点坐标
     */
    private void putIntoGeometry(List<WzLatLng> latLngList) {
        // Replaces any earlier geometry list, so each call sets the whole vertex list. An empty
        // list yields a LineString with no coordinates, and a null list throws after geometries
        // has been reset to empty.
        geoFence.geometries = new ArrayList<>();
        List<LngLat> lngLatList = new ArrayList<>();
        for (WzLatLng tmp : latLngList) {
            LngLat point = tmp.toGcj02();
            lngLatList.add(point);
        }
        Geometry<List<LngLat>> lineStringGeometry = new LineString();
        lineStringGeometry.setCoordinates(lngLatList);
        geoFence.geometries.add(lineStringGeometry);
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
     * 获取多边形顶点坐标列表
     *
     * @return WzLatLng 列表
     */
    public List<WzLatLng> getLatLngList() {
        List<Geometry> multipart = geoFence.geometries;
        // Returns null rather than an empty list when no geometry is set or the first one is not a
        // LineString. That can happen for a record passed to the GeoFenceInfo constructor that
        // holds another shape.
        if (multipart == null || multipart.size() <= 0) {
            return null;
        }
        Geometry first = this.geoFence.geometries.get(0);
        if (!(first instanceof LineString)) {
            return null;
        }

        LineString lineStringGeometry = (LineString) first;
        List<LngLat> lngLatList = lineStringGeometry.getCoordinates();
        List<WzLatLng> latLngList = new ArrayList<>();
        for (LngLat tmp : lngLatList) {
            // Each stored LngLat is copied into a new WzLatLng, latitude first, so the returned
            // list is separate from the fence's own coordinate list.
            WzLatLng latLng = new WzLatLng(tmp.latitude, tmp.longitude);
            latLngList.add(latLng);
        }
        return latLngList;
    }


    /***
     * 设置新的多边形围栏数据
     *
     * @param latLngList 多边形顶点坐标
     */
    public void setLatLngList(List<WzLatLng> latLngList) {
        putIntoGeometry(latLngList);
    }


    /**
     * 通过围栏数据创建围栏
     *
     * @ignore
     */
    public WzPolygonGeoFence(GeoFenceInfo info) {
        // Wraps the given record as is, without checking that its first geometry is a LineString.
        this.geoFence = info;
    }

    /**
     * 通过多边形围栏顶点坐标创建围栏
     *
     * @param latLngList 多边形顶点坐标
     */
    public WzPolygonGeoFence(List<WzLatLng> latLngList) {
        this();
        putIntoGeometry(latLngList);
    }
}
