/*
 * Runs two Kalman filters in cascade with plausibility gates to accept or reject each location
 * record. processLocationRecord checks the speed implied since the last accepted fix. It then runs
 * forwardFilter and tests its speed, its distance from the measurement and its acceleration. Next
 * it runs reverseFilter and tests its speed, a ratio against a smoothed speed, and its distance.
 * Any failure returns a record with m_error set; only a record that passes every gate updates the
 * last accepted values, and the returned estimate is the reverseFilter output.
 */
package com.tallano.location.toolkit.filter;

import com.tallano.location.toolkit.model.FilterRecord;

public class LocationFilter {

    private DistanceFilter forwardLimits;
    private DistanceFilter reverseLimits;

    private KalmanFilter forwardFilter;
    private KalmanFilter reverseFilter;

    private SmoothingFilter speedSmoother;

    private double smoothingAlpha;
    private double speedRatio;
    /**
     * With Double.MAX_VALUE, no fix is dropped for accuracy until a limit is set.
     */
    private double accuracyLimit = Double.MAX_VALUE;
    private int sourceMask;

    /**
     * Values from the last record that passed every gate; they feed the implied-speed and
     * acceleration gates.
     */
    private double lastAcceptedTime;
    private double lastSpeed;
    private double lastLatitude;
    private double lastLongitude;

    /**
     * Great-circle distance in metres on a sphere of radius 6371000, with inputs in degrees; one
     * degree of latitude along a meridian gives about 111195 m.
     */
    public static double haversine_distance(double latitude1, double longitude1, double latitude2, double longitude2) {
        double earth_radius = 6371000; // meters

        double dlat = (latitude2 - latitude1) * Math.PI / 180 / 2;
        double a1 = Math.sin(dlat);

        double dlon = (longitude2 - longitude1) * Math.PI / 180 / 2;
        double a2 = Math.sin(dlon);
        double a = a1 * a1 + Math.cos(latitude1 * Math.PI / 180) * Math.cos(latitude2 * Math.PI / 180) * a2 * a2;
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return c * earth_radius;
    }

    /**
     * lastAcceptedTime -1 turns off the gates that need a previous accepted fix until another
     * record is accepted.
     */
    public void Reset() {
        lastAcceptedTime = -1;
        lastSpeed = 0;

        lastSpeed = 0;
        lastLatitude = 0;
        lastLongitude = 0;

        forwardFilter.FilterReset();
        reverseFilter.FilterReset();
        speedSmoother.Reset(smoothingAlpha);
    }

    // Compares against the stored last accepted speed; prev_speed is not read.
    public boolean checkValidAcceleration(FilterRecord newRecord, double prev_speed, double prev_time, double max_accel) {
        double delta_time;
        double acceleration;



        // Intervals under 1e-05, including equal or earlier times, are rejected before dividing.
        delta_time = newRecord.m_time - prev_time;
        if (delta_time < 1e-05) {
            return false;
        }

        // For example, speed 20 after a lastSpeed of 10 with delta_time 2 gives 5, which is
        // rejected when max_accel is 5 or less.
        acceleration = Math.abs((newRecord.m_speed - lastSpeed) / delta_time);

        if (acceleration >= max_accel) {
            return false;
        }

        return true;

    }



    public boolean checkValidEstimate(FilterRecord measurement, FilterRecord estimate, double max_distance) {
        double distance;



        // Rejects when the filtered position lies more than max_distance metres from the raw
        // measurement.
        distance = haversine_distance(measurement.m_lat, measurement.m_lon, estimate.m_lat, estimate.m_lon);
        if (distance > max_distance) {
            return false;
        }

        return true;

    }



    public boolean checkValidMeasurement(FilterRecord record, double lastAcceptedLatitude, double lastAcceptedLongitude, double lastAcceptedTime, double speed_limit) {
        double delta_time;



        delta_time = record.m_time - lastAcceptedTime;
        if(delta_time < 1e-05)
            return false;

        double delta_distance = haversine_distance(record.m_lat, record.m_lon, lastAcceptedLatitude, lastAcceptedLongitude);

        // For example, 1000 m in 10 gives 100, which is rejected when speed_limit is 100 or less.
        double computedSpeed = delta_distance / delta_time;

        if (computedSpeed >= speed_limit) {
            return false;
        }

        return true;
    }



    /**
     * Both Kalman filters keep the state from every record they process, even when a later gate
     * rejects it; reverseFilter only sees records that pass every forward gate.
     */
    public FilterRecord processLocationRecord(FilterRecord record) {
        FilterRecord result;




        if ((record.isValid(1) == false) ||
                (record.isValid(2) == false) ||
                (record.isValid(32) == false) ||
                (record.isValid(16) == false)) {
            result = new FilterRecord();
            result.m_error = 2;
            result.m_validFields = 256;
            return result;
        }

        // Skipped until a fix has been accepted; the constructors leave lastAcceptedTime at 0 and
        // Reset sets it to -1, and both fail the > 0 test.
        if (lastAcceptedTime > 0 && (!checkValidMeasurement(record, lastLatitude, lastLongitude, lastAcceptedTime, forwardLimits.maxSpeed))) {
            result = new FilterRecord();
            result.m_error = 8;
            result.m_validFields = 256;
            return result;
        }

        result = forwardFilter.ProcesRecord(record, accuracyLimit, sourceMask);

        // Errors from inside a Kalman filter, such as rejected input or a singular update, are
        // passed straight back.
        if (result.isValid(256) && result.m_error != 0) {
            return result;
        }

        if(Math.abs(result.m_speed) > forwardLimits.maxSpeed) {
            result.m_error = 8;
            result.m_validFields |= 0x100;
            return result;
        }

        if (checkValidEstimate(record, result, forwardLimits.maxDistance) == false) {
            result.m_error = 8;
            result.m_validFields |= 0x100;
            return result;
        }

        // Compares against the speed of the last accepted result, so the first accepted record
        // skips this gate.
        if (lastAcceptedTime > 0 && (!checkValidAcceleration(result, lastSpeed, lastAcceptedTime, forwardLimits.maxAcceleration))) {
            result.m_error = 8;
            result.m_validFields |= 0x100;
            return result;
        }


        result = reverseFilter.ProcesRecord(record, accuracyLimit, sourceMask);

        if (result.isValid(256) && result.m_error != 0) {
            return result;
        }

        if(Math.abs(result.m_speed) > reverseLimits.maxSpeed) {
            result.m_error = 8;
            result.m_validFields |= 0x100;
            return result;
        }

        // The smoother is updated before the test, so a speed that then fails still becomes part
        // of the smoothed value.
        double smoothedSpeed = speedSmoother.Update(result.m_speed, result.m_time);

        // For example, with speedRatio 3 and a smoothed speed of 5, any speed above 15 is
        // rejected; on the smoother's first update the smoothed value equals the raw speed.
        if (Math.abs(result.m_speed) > (speedRatio * Math.abs(smoothedSpeed))) {
            result.m_error = 8;
            result.m_validFields |= 0x100;
            return result;
        }

        if (checkValidEstimate(record, result, reverseLimits.maxDistance) == false) {
            result.m_error = 8;
            result.m_validFields |= 0x100;
            return result;
        }

        // The stored values come from the reverseFilter estimate, not from the raw measurement.
        lastAcceptedTime = result.m_time;
        lastSpeed = result.m_speed;
        lastLatitude = result.m_lat;
        lastLongitude = result.m_lon;

        return result;
    }

    public void setCascadeFilterParams(double accuracyLimit, int sourceMask,
                                       double smoothingAlpha, double speedRatio) {
        this.accuracyLimit = accuracyLimit;
        this.sourceMask = sourceMask;
        this.smoothingAlpha = smoothingAlpha;
        this.speedRatio = speedRatio;

        NoiseParameters reverseParams = reverseFilter.getFilterParameters();

        // Replacing the smoother discards its history; its gap limit comes from reverseFilter's
        // maxTimeGap.
        speedSmoother = new SmoothingFilter(smoothingAlpha, reverseParams.maxTimeGap);
    }
    /**
     * The speed smoother restarts after gaps longer than the reverse noise maxTimeGap.
     */
    public LocationFilter(double smoothingAlpha, double speedRatio, double accuracyLimit, int sourceMask,
                          double forwardParamA, double forwardParamB, double forwardParamC,
                          double reverseParamA, double reverseParamB, double reverseParamC,
                          double forwardNoiseA, double forwardNoiseB, double forwardNoiseC,
                          double reverseNoiseA, double reverseNoiseB, double reverseNoiseC) {
        forwardLimits = new DistanceFilter(forwardParamA, forwardParamB, forwardParamC);
        reverseLimits = new DistanceFilter(reverseParamA, reverseParamB, reverseParamC);

        NoiseParameters forwardParams = new NoiseParameters(forwardNoiseA, forwardNoiseB, forwardNoiseC);
        NoiseParameters reverseParams = new NoiseParameters(reverseNoiseA, reverseNoiseB, reverseNoiseC);

        forwardFilter = new KalmanFilter(forwardParams);
        reverseFilter = new KalmanFilter(reverseParams);

        this.smoothingAlpha = smoothingAlpha;
        speedSmoother = new SmoothingFilter(smoothingAlpha, reverseParams.maxTimeGap);

        this.speedRatio = speedRatio;
        this.accuracyLimit = accuracyLimit;
        this.sourceMask = sourceMask;
    }

    /**
     * The config's DistanceFilter and NoiseParameters objects are shared with this instance and
     * its Kalman filters, not copied.
     */
    public LocationFilter(FilterConfig config, double accuracyLimit, int sourceMask) {
        forwardLimits   = config.forwardLimits;
        reverseLimits   = config.reverseLimits;

        forwardFilter   = new KalmanFilter(config.forwardNoise);
        reverseFilter   = new KalmanFilter(config.reverseNoise);

        smoothingAlpha  = config.smoothingAlpha;
        speedRatio      = config.speedRatio;
        speedSmoother   = new SmoothingFilter(smoothingAlpha, config.reverseNoise.maxTimeGap);
        this.accuracyLimit = accuracyLimit;
        this.sourceMask = sourceMask;
    }
}
