/*
 * Groups the limits, noise settings and smoothing values for LocationFilter's config constructor,
 * which keeps these DistanceFilter and NoiseParameters objects themselves rather than copies.
 */
package com.tallano.location.toolkit.filter;

public class FilterConfig {

    public DistanceFilter forwardLimits;
    public DistanceFilter reverseLimits;

    public NoiseParameters forwardNoise;
    public NoiseParameters reverseNoise;

    /**
     * smoothingAlpha goes to SmoothingFilter; speedRatio scales the smoothed speed in
     * LocationFilter's ratio gate.
     */
    public double smoothingAlpha;
    public double speedRatio;

    public FilterConfig(DistanceFilter forwardLimits,
                        DistanceFilter reverseLimits,
                        NoiseParameters forwardNoise,
                        NoiseParameters reverseNoise,
                        double smoothingAlpha,
                        double speedRatio) {
        this.forwardLimits = forwardLimits;
        this.reverseLimits = reverseLimits;
        this.forwardNoise = forwardNoise;
        this.reverseNoise = reverseNoise;
        this.smoothingAlpha = smoothingAlpha;
        this.speedRatio = speedRatio;
    }
}
