package com.tallano.location.toolkit.model;

import java.io.Serializable;

/**
 * GeoJSON 几何体（围栏形状）
 */
public interface Geometry<T> extends MakeJSONObject, Serializable {
    T getCoordinates();

    void setCoordinates(T coordinates);

    String getType();
}
