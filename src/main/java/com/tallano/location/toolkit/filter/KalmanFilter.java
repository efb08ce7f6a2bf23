/*
 * Tracks position and velocity with a constant-velocity Kalman filter, keeping latitude and
 * longitude in radians and velocities and covariance in metric units. ProcesRecord is the entry
 * point: it gates each record, seeds the filter on the first fix or after a long gap, and
 * otherwise runs Predict and then Correction. Predict reads the predicted arrays and writes state
 * and covariance; Correction reads those and writes back into the predicted arrays, so the two
 * array pairs swap roles each step and Predict must come before Correction. lastTime moves only
 * when a fix is seeded or corrected.
 */
package com.tallano.location.toolkit.filter;

import com.tallano.location.toolkit.model.FilterRecord;

public class KalmanFilter {

    // STATE INFORMATION
    // 1 position lat
    // 2 position lon
    // 3 velocity lat
    // 4 velocity lon

    private double lastTime;
    /**
     * Prior estimate written by Predict and read by Correction; indexes 0 and 1 are radians,
     * indexes 2 and 3 are metres per unit of m_time.
     */
    private double[] state = new double[4];
    /**
     * Corrected or freshly seeded estimate; it is the input to the next Predict and what
     * ConvertStateToLocation reads for any flag other than 1.
     */
    private double[] predictedState = new double[4];
    /**
     * Upper triangle of the symmetric 4x4 covariance in row order: 0-3 is row one, 4-6 is row two
     * from the diagonal, 7-8 is row three and 9 is the last diagonal entry, so 0 and 4 are the
     * position variances and 7 and 9 the velocity variances.
     */
    private double[] covariance = new double[10];
    /**
     * Same packed layout as covariance, paired with predictedState.
     */
    private double[] predictedCovariance = new double[10];

    /**
     * Supplies processNoise for Predict, and initialVelocityNoise and maxTimeGap for ProcesRecord.
     */
    private NoiseParameters noise;

    /**
     * FilterReset runs first, so lastTime is -1 and the first record seeds the filter instead of
     * predicting.
     */
    public KalmanFilter(double forwardParamA, double forwardParamB, double forwardParamC) {
        FilterReset();
        noise = new NoiseParameters(forwardParamA, forwardParamB, forwardParamC);
    }

    /**
     * useCorrected 1 reads state and covariance, the output of Predict; any other value reads the
     * predicted arrays, which hold the Correction or seeding result.
     */
    public FilterRecord ConvertStateToLocation(int useCorrected, double time) {
        double[] variables = new double[6];
        FilterRecord loc = new FilterRecord();

        if(useCorrected == 1) {
            variables[0] = state[0];
            variables[1] = state[1];
            variables[2] = state[2];
            variables[3] = state[3];
            variables[4] = covariance[0];
            variables[5] = covariance[4];
        } else {
            variables[0] = predictedState[0];
            variables[1] = predictedState[1];
            variables[2] = predictedState[2];
            variables[3] = predictedState[3];
            variables[4] = predictedCovariance[0];
            variables[5] = predictedCovariance[4];
        }

        loc.m_time = time;
        // Radians back to degrees by dividing by pi/180.
        loc.m_lat = variables[0] / 0.017453292519943295;
        loc.m_lon = variables[1] / 0.017453292519943295;
        double v_x = variables[2];
        double v_y = variables[3];
        // Index 2 is the northward (latitude) rate and index 3 the eastward rate, so atan2(east,
        // north) gives a heading clockwise from north; for example v_x 0 and v_y 5 give 90
        // degrees, and v_y -5 gives -90, which is wrapped to 270 below.
        loc.m_heading = (float)(Math.atan2(v_y, v_x) / 0.017453292519943295);
        if (loc.m_heading < 0) {
            loc.m_heading = (float)(loc.m_heading + 360.0);
        }
        loc.m_speed = (float)Math.sqrt(v_x*v_x + v_y*v_y);

        double StdLat = Math.sqrt(variables[4]);
        double StdLon = Math.sqrt(variables[5]);
        // Accuracy is the root of the summed position variances; for example, variances of 9 and
        // 16 give 5.
        loc.m_pos_acc = (float)Math.sqrt(StdLat*StdLat + StdLon*StdLon );
        loc.m_src = 16;
        loc.m_error = 0;

        loc.m_validFields = 507;

        return loc;
    }

    /**
     * Position-only Kalman measurement update: Latitude is in radians (ProcesRecord passes
     * predictedState[0]), and Altitude is added to the earth radii that turn angles into metres.
     * If the innovation covariance is near singular, it returns a record with m_error 4 before
     * touching any array.
     */
    public FilterRecord Correction(FilterRecord loc, double Latitude, double Altitude) {
        double[] matrix2_2 = new double[3];
        double[] matrix2_2_inv = new double[3];
        double[] CorrectionMatrix = new double[8];

        // M turns a latitude difference in radians into metres north; N, scaled by cos(latitude),
        // does the same for longitude east.
        double M = getM(Latitude) + Altitude;
        double N = (getN(Latitude) + Altitude) * Math.cos(Latitude);
        // Splits the reported horizontal accuracy equally over the two axes; 0.707107 is
        // 1/sqrt(2), so an accuracy of 10 gives a per-axis variance of about 50.
        double stdev = loc.m_pos_acc * .707107;
        double cov_m = stdev * stdev;

        // Innovation covariance S = P_pos + R, stored as its upper triangle [S00, S01, S11] with a
        // diagonal R.
        matrix2_2[0] = covariance[0] + cov_m;
        matrix2_2[1] = covariance[1];
        matrix2_2[2] = covariance[4] + cov_m;

        // Normalising by S00 makes the determinant test independent of the overall size of the
        // variances.
        double scale = 1 / matrix2_2[0];

        matrix2_2[0] =  matrix2_2[0] * scale;
        matrix2_2[1] =  matrix2_2[1] * scale;
        matrix2_2[2] =  matrix2_2[2] * scale;

        double det = matrix2_2[0] * matrix2_2[2] - matrix2_2[1] * matrix2_2[1];
        // On the normalised matrix, det is S11/S00 - (S01/S00)^2; for example S00 10, S01 0, S11
        // 10 give det 1, so only nearly degenerate matrices fail.
        if (det < 1e-07) {
            FilterRecord rec = new FilterRecord();
            rec.m_error = 4;
            rec.m_validFields = 256;
            return rec;
        }

        // undo the scaling so the result is the inverse of the unscaled matrix
        det = scale / det;
        matrix2_2_inv[0] =  matrix2_2[2] * det;
        matrix2_2_inv[1] = -matrix2_2[1] * det;
        matrix2_2_inv[2] =  matrix2_2[0] * det;

        // Kalman gain K = P H^T S^-1 as a 4x2 matrix stored row by row: entries 0-1 are latitude,
        // 2-3 longitude, and 4-5 and 6-7 the two velocities; it multiplies innovations measured in
        // metres.
        CorrectionMatrix[0] = (covariance[0] * matrix2_2_inv[0]) + (covariance[1] * matrix2_2_inv[1]);
        CorrectionMatrix[1] = (covariance[0] * matrix2_2_inv[1]) + (covariance[1] * matrix2_2_inv[2]);
        CorrectionMatrix[2] = (covariance[1] * matrix2_2_inv[0]) + (covariance[4] * matrix2_2_inv[1]);
        CorrectionMatrix[3] = (covariance[1] * matrix2_2_inv[1]) + (covariance[4] * matrix2_2_inv[2]);
        CorrectionMatrix[4] = (covariance[2] * matrix2_2_inv[0]) + (covariance[5] * matrix2_2_inv[1]);
        CorrectionMatrix[5] = (covariance[2] * matrix2_2_inv[1]) + (covariance[5] * matrix2_2_inv[2]);
        CorrectionMatrix[6] = (covariance[3] * matrix2_2_inv[0]) + (covariance[6] * matrix2_2_inv[1]);
        CorrectionMatrix[7] = (covariance[3] * matrix2_2_inv[1]) + (covariance[6] * matrix2_2_inv[2]);

        // Innovations are formed in metres: the measured degrees are converted to radians,
        // differenced from the prior and scaled by M or N.
        double deltaPosition_Lat = (loc.m_lat * 0.017453292519943295 - state[0]) * M;
        double deltaPosition_Lon = (loc.m_lon * 0.017453292519943295 - state[1]) * N;

        // Position corrections come out in metres and are divided back by M or N to update
        // radians; velocity corrections are added directly.
        predictedState[0] = state[0] + ((CorrectionMatrix[0] * deltaPosition_Lat) + (CorrectionMatrix[1] * deltaPosition_Lon)) / M;
        predictedState[1] = state[1] + ((CorrectionMatrix[2] * deltaPosition_Lat) + (CorrectionMatrix[3] * deltaPosition_Lon)) / N;
        predictedState[2] = state[2] + (CorrectionMatrix[4] * deltaPosition_Lat) + (CorrectionMatrix[5] * deltaPosition_Lon);
        predictedState[3] = state[3] + (CorrectionMatrix[6] * deltaPosition_Lat) + (CorrectionMatrix[7] * deltaPosition_Lon);

        // P - K H P is written only for the upper-triangle entries, so the packed layout stays
        // symmetric.
        predictedCovariance[0] = covariance[0] - ((CorrectionMatrix[0] * covariance[0]) + (CorrectionMatrix[1] * covariance[1]));
        predictedCovariance[1] = covariance[1] - ((CorrectionMatrix[0] * covariance[1]) + (CorrectionMatrix[1] * covariance[4]));
        predictedCovariance[2] = covariance[2] - ((CorrectionMatrix[0] * covariance[2]) + (CorrectionMatrix[1] * covariance[5]));
        predictedCovariance[3] = covariance[3] - ((CorrectionMatrix[0] * covariance[3]) + (CorrectionMatrix[1] * covariance[6]));
        predictedCovariance[4] = covariance[4] - ((CorrectionMatrix[2] * covariance[1]) + (CorrectionMatrix[3] * covariance[4]));
        predictedCovariance[5] = covariance[5] - ((CorrectionMatrix[2] * covariance[2]) + (CorrectionMatrix[3] * covariance[5]));
        predictedCovariance[6] = covariance[6] - ((CorrectionMatrix[2] * covariance[3]) + (CorrectionMatrix[3] * covariance[6]));
        predictedCovariance[7] = covariance[7] - ((CorrectionMatrix[4] * covariance[2]) + (CorrectionMatrix[5] * covariance[5]));
        predictedCovariance[8] = covariance[8] - ((CorrectionMatrix[4] * covariance[3]) + (CorrectionMatrix[5] * covariance[6]));
        predictedCovariance[9] = covariance[9] - ((CorrectionMatrix[6] * covariance[3]) + (CorrectionMatrix[7] * covariance[6]));

        // The next Predict measures its interval from this record's time.
        lastTime = loc.m_time;
        FilterRecord result = ConvertStateToLocation(2, lastTime);
        return result;
    }

    /**
     * lastTime -1 is the marker ProcesRecord uses to seed the next record instead of predicting.
     */
    public void FilterReset() {

        lastTime = -1;

        for (int i = 0; i < 4; i++)
        {
            state[i] = 0;                // STATE INFORMATION
            predictedState[i] = 0;
        }

        for (int i = 0; i < 10; i++) {
            covariance[i] = 0;
            predictedCovariance[i] = 0;
        }
    }

    /**
     * Propagates the corrected estimate by deltaTime at constant velocity; Latitude in radians and
     * Altitude set the radii that turn metre steps into angle steps. A zero or negative interval
     * returns m_error 2 with the arrays untouched. lastTime is not moved here, so only Correction
     * commits the step.
     */
    public FilterRecord Predict(double curTime, double Latitude, double Altitude) {
        double deltaTime = curTime - lastTime;
        double dT2 = deltaTime * deltaTime;
        double dT3 = dT2 * deltaTime;
        double dT4 = dT3 * deltaTime;
        double M = getM(Latitude) + Altitude;
        double N = (getN(Latitude) + Altitude) * Math.cos(Latitude);
        double sigma = (noise.processNoise * noise.processNoise);

        if(deltaTime <= 0) {
            FilterRecord rec = new FilterRecord();
            rec.m_error = 2;
            rec.m_validFields = 256;
            return rec;
        }

        // Velocity times deltaTime is a distance in metres; dividing by M or N converts it to
        // radians.
        state[0] = predictedState[0] + (predictedState[2] * deltaTime / M);
        state[1] = predictedState[1] + (predictedState[3] * deltaTime / N);
        state[2] = predictedState[2];
        state[3] = predictedState[3];

        // F P F^T for the constant-velocity model, expanded per packed entry; for example entry 0
        // becomes P00 + 2*P02*dt + P22*dt^2.
        covariance[0] = predictedCovariance[0] + (predictedCovariance[2] * deltaTime) + ((predictedCovariance[2] + (predictedCovariance[7] * deltaTime) ) * deltaTime);
        covariance[1] = predictedCovariance[1] + (predictedCovariance[5] * deltaTime) + ((predictedCovariance[3] + (predictedCovariance[8] * deltaTime)) * deltaTime);
        covariance[2] = predictedCovariance[2] + (predictedCovariance[7] * deltaTime);
        covariance[3] = predictedCovariance[3] + (predictedCovariance[8] * deltaTime);
        covariance[4] = predictedCovariance[4] + (predictedCovariance[6] * deltaTime) + ((predictedCovariance[6] + (predictedCovariance[9] * deltaTime)) * deltaTime);
        covariance[5] = predictedCovariance[5] + (predictedCovariance[8] * deltaTime);
        covariance[6] = predictedCovariance[6] + (predictedCovariance[9] * deltaTime);
        covariance[7] = predictedCovariance[7];
        covariance[8] = predictedCovariance[8];
        covariance[9] = predictedCovariance[9];

        // Adds white-acceleration process noise scaled by processNoise squared: dt^4/4 on
        // position, dt^3/2 on the position-velocity cross terms and dt^2 on velocity; with dt 2
        // and processNoise 1, all three additions equal 4.
        covariance[0] = covariance[0] + ((dT4 * sigma) / 4);
        covariance[2] = covariance[2] + ((dT3 * sigma) / 2);
        covariance[4] = covariance[4] + ((dT4 * sigma) / 4);
        covariance[6] = covariance[6] + ((dT3 * sigma) / 2);
        covariance[7] = covariance[7] + (dT2 * sigma);
        covariance[9] = covariance[9] + (dT2 * sigma);

        FilterRecord result = ConvertStateToLocation(1, curTime);
        return result;
    }

    /**
     * Gates a raw record, then either seeds the filter or runs Predict and Correction; any
     * rejected input returns a record with m_error 2. Altitude, when present, is copied through to
     * the result.
     */
    public FilterRecord ProcesRecord(FilterRecord loc, double accuracyLimit, int sourceMask) {

        // Rejects a record whose m_src is flagged valid and shares a bit with sourceMask.
        if (loc.isValid(8) && (loc.m_src & sourceMask) != 0) {
            FilterRecord rec = new FilterRecord();
            rec.m_error = 2;
            rec.m_validFields = 256;
            return rec;
        }

        if (loc.isValid(1) == false
                || loc.isValid(2) == false
                || loc.isValid(32) == false
                || loc.isValid(16) == false) {
            FilterRecord rec = new FilterRecord();
            rec.m_error = 2;
            rec.m_validFields = 256;
            return rec;
        }

        // Drops fixes whose reported accuracy exceeds accuracyLimit; LocationFilter defaults that
        // limit to Double.MAX_VALUE.
        if (loc.isValid(16) && loc.m_pos_acc > accuracyLimit)
        {
            FilterRecord rec = new FilterRecord();
            rec.m_error = 2;
            rec.m_validFields = 256;
            return rec;
        }

        double stdev = loc.m_pos_acc * .707107;
        double cov_m = stdev * stdev;
        // Velocities are seeded at zero with this variance.
        double acceleration_variance = noise.initialVelocityNoise * noise.initialVelocityNoise;
        FilterRecord final_location = null;
        double deltaTime = 0;

        // With no prior fix, lastTime is -1, deltaTime stays 0 and the seeding branch below is
        // taken.
        if(lastTime > 0) {
            deltaTime = loc.m_time - lastTime;
        }

        if ( deltaTime < 0 ) {
            FilterRecord rec = new FilterRecord();
            rec.m_error = 2;
            rec.m_validFields = 256;
            return rec;
        } else if ((lastTime < 0) || (deltaTime > noise.maxTimeGap)) {
            // Seeds on the first record or after a gap longer than maxTimeGap; for example, with
            // maxTimeGap 10 a record 15 after the last one restarts the track at the measured
            // position instead of predicting across the gap.
            FilterReset();
            predictedState[0] = loc.m_lat * 0.017453292519943295;
            predictedState[1] = loc.m_lon * 0.017453292519943295;
            predictedState[2] = 0;
            predictedState[3] = 0;


            predictedCovariance[0] = cov_m;
            predictedCovariance[1] = 0;
            predictedCovariance[2] = 0;
            predictedCovariance[3] = 0;
            predictedCovariance[4] = cov_m;
            predictedCovariance[5] = 0;
            predictedCovariance[6] = 0;
            predictedCovariance[7] = acceleration_variance;
            predictedCovariance[8] = 0;
            predictedCovariance[9] = acceleration_variance;

            lastTime = loc.m_time;
            final_location = ConvertStateToLocation(2, lastTime);
            // The reset flag and bit 0x200 mark this output as a fresh seed, not a predicted and
            // corrected estimate.
            final_location.m_reset_flag = true;
            final_location.m_validFields |= 0x200;

            if (loc.isValid(4)) {
                final_location.m_alt = loc.m_alt;
                final_location.m_validFields |= 4;
            }
            return final_location;
        }

        double altitude = 0;

        if (loc.isValid(4)) {
            altitude =  loc.m_alt;
        }

        // The latitude used for the radii comes from the current estimate, not from the
        // measurement.
        FilterRecord predicted = Predict(loc.m_time, predictedState[0], altitude);
        if (predicted.m_error != 0) {
            return predicted;
        }
        // Correction reads the state and covariance that Predict has just written.
        final_location = Correction(loc, predictedState[0], altitude);

        if (loc.isValid(4))
        {
            final_location.m_alt = loc.m_alt;
            final_location.m_validFields |= 4;
        }
        return final_location;
    }

    public NoiseParameters getFilterParameters() {
        return this.noise;
    }

    // meridian radius of curvature (WGS84 semi-major axis and eccentricity)
    public double getM(double Latitude) {
        double M = 0;
        // Computes a(1 - e^2) / (1 - e^2 sin^2 lat)^1.5 with Latitude in radians; at the equator
        // this is about 6335439 m.
        M = (1 - Math.pow(0.081819190842622, 2)) * 6378137.0;
        M = M / Math.pow(1 - Math.pow(Math.sin(Latitude) * 0.081819190842622, 2), 1.5);
        return M;
    }

    // prime vertical radius of curvature (WGS84 semi-major axis and eccentricity)
    public double getN( double Latitude) {
        double N = 0;
        // Computes a / sqrt(1 - e^2 sin^2 lat), which equals 6378137 m at the equator and grows
        // toward the poles.
        N = 6378137.0 / Math.pow((1 - Math.pow(Math.sin(Latitude) * 0.081819190842622, 2)), 0.5);
        return N;
    }

    /**
     * Keeps the given NoiseParameters object itself, so changes to it reach this filter.
     */
    public KalmanFilter(NoiseParameters noise) {
        FilterReset();
        this.noise = noise;
    }
}
