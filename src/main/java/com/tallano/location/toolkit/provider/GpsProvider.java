package com.tallano.location.toolkit.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.tallano.location.toolkit.util.Logger;

/**
 * GPS 定位：监听期间保存最近一次的 GPS 位置
 */
@SuppressLint("MissingPermission")
public class GpsProvider implements LocationListener {
    private final LocationManager locationManager;
    private final Looper looper;
    private volatile Location lastLocation;

    public GpsProvider(Context context, Looper looper) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.looper = looper;
    }

    public Location getLastKnownLocation() {
        return lastLocation;
    }

    public void startListening() {
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this, looper);
        } catch (Exception e) {
            Logger.e("CONTROL_SERVICE", "[gps]无法监听: " + e);
        }
    }

    public void stopListening() {
        try {
            locationManager.removeUpdates(this);
        } catch (Exception ignored) {
        }
        lastLocation = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
    }
}
