package com.tallano.location.toolkit.filter;

/**
 * 位置过滤的上限：估计与观测的最大距离（米）、最大速度（米/秒）、最大加速度（米/秒²）
 */
public class DistanceFilter {
    public double maxDistance;
    public double maxSpeed;
    public double maxAcceleration;

    public DistanceFilter(double maxDistance, double maxSpeed, double maxAcceleration) {
        this.maxDistance = maxDistance;
        this.maxSpeed = maxSpeed;
        this.maxAcceleration = maxAcceleration;
    }
}
