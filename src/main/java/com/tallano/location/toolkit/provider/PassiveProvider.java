package com.tallano.location.toolkit.provider;

import android.location.Location;
import android.location.LocationListener;

/**
 * 被动定位：保存其它应用请求到的最近位置
 */
public class PassiveProvider implements LocationListener {
    private volatile Location lastLocation;

    public Location getPassiveLastLocation() {
        return lastLocation;
    }

    public void stopListening() {
        lastLocation = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
    }
}
