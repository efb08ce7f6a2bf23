package com.tallano.location.toolkit.util;

import com.tallano.location.toolkit.model.LngLat;

import java.util.List;

/**
 * 地理工具类
 */
public class GeoUtils {

    private static final double EARTH_RADIUS = 6371393;    //地球半径

    /**
     * 判断地理坐标与一个圆心的关系
     */
    public static int checkStateByRadius(LngLat coordinate, LngLat center, int radius) {
        int fenceStatus;
        double dis = getDistance(coordinate, center);
        // 1：在圆外，0：在圆内
        if (dis > radius) {
            fenceStatus = 1;
        } else {
            fenceStatus = 0;
        }

        return fenceStatus;
    }

    /**
     * 用射线法判断点与多边形的关系
     */
    public static int checkStateByRay(LngLat coordinate, List<LngLat> polygon) {
        int fenceStatus;
        double x = coordinate.latitude;
        double y = coordinate.longitude;
        int polycross = 0;
        int count = polygon.size();

        for (int i = 0, j = count - 1; i < count; j = i, i++) {
            double ix = polygon.get(i).latitude;
            double iy = polygon.get(i).longitude;
            double jx = polygon.get(j).latitude;
            double jy = polygon.get(j).longitude;

            if ((ix == x && iy == y) || (jx == x && jy == y)) {
                //点在顶点上
                fenceStatus = 0;
                return fenceStatus;
            }

            //判断点点是否在线上
            if (((iy < y) && (jy >= y)) || ((iy >= y) && (jy < y))) {
                double cross = (jx - ix) * (y - iy) / (jy - iy) + ix;

                if (cross == x) {
                    fenceStatus = 0;
                    return fenceStatus;
                }

                if (cross > x) {
                    polycross = 1 - polycross;    //或者用polycross ^=1;
                }
            }
        }

        // 0：在多边形内，1：在多边形外
        if (polycross == 1) {
            fenceStatus = 0;
        } else {
            fenceStatus = 1;
        }

        return fenceStatus;
    }

    /**
     * 计算两点间的距离单位：米
     */
    public static double distancePoints(LngLat p1, LngLat p2) {
        double latitude1 = toRadian(p1.latitude);
        double latitude2 = toRadian(p2.latitude);
        double delLatitude = latitude1 - latitude2;
        double delLongitude = toRadian(p1.longitude) - toRadian(p2.longitude);

        // 半正矢公式求球面距离
        double angle = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(delLatitude / 2), 2) +
                Math.cos(latitude1) * Math.cos(latitude2) * Math.pow(Math.sin(delLongitude / 2), 2)));
        // 取距离的整数部分
        angle = Math.round(angle * EARTH_RADIUS * 10000);
        return (long) angle / 10000;

    }

    public static double getDistance(LngLat coordinate1, LngLat coordinate2) {
        double lat1 = Math.toRadians(coordinate1.latitude);
        double lng1 = Math.toRadians(coordinate1.longitude);
        double lat2 = Math.toRadians(coordinate2.latitude);
        double lng2 = Math.toRadians(coordinate2.longitude);
        return Math.acos(Math.cos(lat1) * Math.cos(lat2) * Math.cos(lng1 - lng2)
                + Math.sin(lat1) * Math.sin(lat2)) * EARTH_RADIUS;
    }

    // 求弧度
    private static double toRadian(double d) {
        return d * Math.PI / (double) 180;
    }
}
