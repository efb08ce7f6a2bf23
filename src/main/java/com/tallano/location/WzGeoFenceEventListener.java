/*
 * Callback that receives geofence events in batches rather than one at a time.
 */
package com.tallano.location;

import java.util.List;

/**
 * 电子围栏监听
 */
public interface WzGeoFenceEventListener {
    void onGeoFenceEventReceived(List<WzGeoFenceEvent> events);
}
