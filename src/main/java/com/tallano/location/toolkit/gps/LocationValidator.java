package com.tallano.location.toolkit.gps;

import android.location.Location;

public final class LocationValidator {
    /**
     * 位置存在且不早于 maxAgeMs 毫秒
     */
    public static boolean isValid(Location location, int maxAgeMs) {
        return location != null && System.currentTimeMillis() - location.getTime() <= maxAgeMs;
    }
}
