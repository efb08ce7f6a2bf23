/*
 * Int codes for WzLocationClientOption.setServiceMode: position 0, scene 1, geofence 2.
 */
package com.tallano.location;

public class WzServiceMode {
    public static int SERVICE_MODE_SENCE = 1;
    public static int SERVICE_MODE_GEOFENCE = 2;
    public static int SERVICE_MODE_POSITION = 0;
}
