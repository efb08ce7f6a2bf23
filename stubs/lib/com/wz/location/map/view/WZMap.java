package com.wz.location.map.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.wz.location.map.Map;

import java.util.ArrayList;
import java.util.List;

import app.map.sdk.core.overlay.CircleOptions;
import mapsdk.model.LatLng;
import mapsdk.model.Marker;
import mapsdk.model.MarkerOptions;

/**
 * Stand-in for the Wayz map SDK's map view (a Mapbox map in the real SDK, with native code): a plain View that
 * reports ready after setMapReadyListener and keeps its camera (centre, zoom), the user's location and icon,
 * markers and circles. Camera moves happen on the main looper, with the move start/end listeners around them.
 */
public class WZMap extends View {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Runnable> moveStartListeners = new ArrayList<>(), moveEndListeners = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private final List<CircleOptions> circles = new ArrayList<>();
    private double centerLat, centerLon;
    private float zoom;
    private LatLng myLocation;
    private Bitmap locIcon;
    private boolean destroyed;

    public WZMap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMapReadyListener(Map.MapReadyListener listener) {
        main.post(() -> { if (!destroyed) listener.onMapReady(); });
    }

    public void addOnCameraMoveStartListener(Runnable listener) {
        moveStartListeners.add(listener);
    }

    public void addOnCameraMoveEndListener(Runnable listener) {
        moveEndListeners.add(listener);
    }

    public void animateMapStatus(double lat, double lon) {
        moveCamera(lat, lon, null);
    }

    public void animateZoom(float zoom) {
        moveCamera(null, null, zoom);
    }

    public void showMyLocation(double lon, double lat, float zoom) {
        myLocation = new LatLng(lat, lon);
        moveCamera(lat, lon, zoom);
    }

    private void moveCamera(Double lat, Double lon, Float newZoom) {
        main.post(() -> {
            if (destroyed) return;
            for (Runnable l : new ArrayList<>(moveStartListeners)) l.run();
            if (lat != null) { centerLat = lat; centerLon = lon; }
            if (newZoom != null) zoom = newZoom;
            for (Runnable l : new ArrayList<>(moveEndListeners)) l.run();
        });
    }

    public LatLng getCenterLocation() {
        return new LatLng(centerLat, centerLon);
    }

    public float getZoom() {
        return zoom;
    }

    public LatLng getMyLocation() {
        return myLocation;
    }

    public void updateLocIcon(Bitmap icon) {
        locIcon = icon;
    }

    public Bitmap getLocIcon() {
        return locIcon;
    }

    public Marker addMarker(MarkerOptions options) {
        return keep(options);
    }

    public Marker addMarker(app.map.sdk.core.overlay.MarkerOptions options) {
        return keep(options);
    }

    private Marker keep(Object options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public void addCircle(CircleOptions options) {
        circles.add(options);
    }

    public List<CircleOptions> getCircles() {
        return circles;
    }

    public void onCreate(Bundle savedInstanceState) {}

    public void onStart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onLowMemory() {}

    public void onDestroy() {
        destroyed = true;
        moveStartListeners.clear();
        moveEndListeners.clear();
        markers.clear();
        circles.clear();
    }
}
