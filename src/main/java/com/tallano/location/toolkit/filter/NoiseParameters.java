package com.tallano.location.toolkit.filter;

/**
 * 卡尔曼滤波的噪声参数；两次观测间隔超过 maxTimeGap 秒时滤波器重置
 */
public class NoiseParameters {
    public double processNoise;
    public double initialVelocityNoise;
    public double maxTimeGap;

    public NoiseParameters(double processNoise, double initialVelocityNoise, double maxTimeGap) {
        this.processNoise = processNoise;
        this.initialVelocityNoise = initialVelocityNoise;
        this.maxTimeGap = maxTimeGap;
    }
}
