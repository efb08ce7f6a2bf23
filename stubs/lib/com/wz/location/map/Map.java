package com.wz.location.map;

/** Stand-in for the Wayz map SDK's map callbacks (the SDK is not served; see view.WZMap). */
public interface Map {
    interface MapReadyListener {
        void onMapReady();
    }
}
