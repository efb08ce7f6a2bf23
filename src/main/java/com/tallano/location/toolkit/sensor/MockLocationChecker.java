/*
 * Reports whether a Location fix came from a mock provider: on API 18 and above it asks the
 * Location itself, and below that it returns a static fallback flag that starts false.
 */
package com.tallano.location.toolkit.sensor;

import android.content.Context;
import android.location.Location;
import android.os.Build;

public final class MockLocationChecker {
    private static final String TAG = "a";
    private static boolean mockFallback = false;

    public static boolean getIsMocking(Location location, Context context) {
        if (Build.VERSION.SDK_INT >= 18) {
            boolean fromMockProvider = location.isFromMockProvider();
            return fromMockProvider;
        } else {
            return mockFallback;
        }
    }

}
