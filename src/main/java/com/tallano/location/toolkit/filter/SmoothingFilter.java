/*
 * Exponentially smooths a value over time, restarting from the raw value on the first update or
 * when the time gap exceeds maxGap.
 */
package com.tallano.location.toolkit.filter;

public class SmoothingFilter {

    private double alpha;
    private double lastValue;
    private double lastTime;
    private double maxGap;

    public SmoothingFilter(double alpha, double maxGap) {



        if(alpha >= 0 && alpha <= 1) {
            this.alpha = alpha;
        } else {
            this.alpha = 1;
        }
        lastTime = -1;
        lastValue = 0;

        this.maxGap = maxGap;
    }


    public void Reset(double alpha) {
        lastTime = -1;
        lastValue = 0;
        this.alpha = alpha;
    }


    public double Update(double newValue, double currentTime) {
        if(!(lastTime <= 0) && !((currentTime - lastTime) > maxGap)) {
            // For example, alpha 0.5, a previous value of 10 and a new value of 20 give 15; the
            // constructor replaces an alpha outside 0 to 1 with 1, which passes the input through.
            newValue = (alpha * newValue) + ((1-alpha) * lastValue);
        }
        lastValue = newValue;
        lastTime = currentTime;
        return newValue;
    }
}
