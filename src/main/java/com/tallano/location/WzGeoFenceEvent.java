/*
 * Wraps a raw GeoFenceEvent and translates it into the public event type, an online flag and a
 * round or polygon fence. fromBundle decodes each Base64 string in a Bundle into one event. Name
 * and id are read from and written to the raw event's fence, so that fence must be non-null.
 */
package com.tallano.location;

import android.os.Bundle;

import com.tallano.location.toolkit.model.GeoFenceEvent;
import com.tallano.location.toolkit.model.GeoFenceInfo;
import com.tallano.location.toolkit.model.GeoFenceTag;
import com.tallano.location.toolkit.model.Geometry;
import com.tallano.location.toolkit.model.LineString;
import com.tallano.location.toolkit.model.LngLat;
import com.tallano.location.toolkit.model.PointGeometry;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子围栏事件
 */
public class WzGeoFenceEvent {
    /**
     * Backing raw event; getFenceId, getName and setFenceId all go through its fence field.
     */
    private GeoFenceEvent rawEvent;
    private WzGeoFenceEventType eventType;
    private WzGeoFence geoFence;
    private String message;

    private boolean onlineGeoFence;

    /**
     * Creates an empty raw event with its own GeoFenceInfo, so the id and name accessors work on
     * hand-built events.
     */
    public WzGeoFenceEvent() {
        this.rawEvent = new GeoFenceEvent();
        rawEvent.fence = new GeoFenceInfo();
    }

    /**
     * Returns an empty list when the key is absent or its list is empty. Strings that fromBase64
     * cannot turn into an event are skipped rather than failing the whole batch.
     */
    public static List<WzGeoFenceEvent> fromBundle(Bundle bundle) {
        ArrayList<String> stringArrayList = bundle.getStringArrayList("BUNDLE_GEOFENCE_EVENT_LIST");
        List<WzGeoFenceEvent> result = new ArrayList<>();
        if (stringArrayList != null && stringArrayList.size() > 0) {
            for (String each : stringArrayList) {
                GeoFenceEvent geoFenceEvent = GeoFenceEvent.fromBase64(each);
                if (geoFenceEvent != null) result.add(new WzGeoFenceEvent(geoFenceEvent));
            }
        }
        return result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public WzGeoFenceEventType getEventType() {
        return eventType;
    }

    public String getFenceId() {
        return this.rawEvent.fence.id;
    }

    public WzGeoFence getGeoFence() {
        return geoFence;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 电子围栏名称
     *
     * @return 电子围栏名称
     */
    public String getName() {
        return this.rawEvent.fence.name;
    }

    public boolean isOnlineGeoFence() {
        return onlineGeoFence;
    }

    public void setOnlineGeoFence(boolean onlineGeoFence) {
        this.onlineGeoFence = onlineGeoFence;
    }

    /**
     * Chains to the no-arg constructor first, so the raw fence exists before any accessor is used.
     */
    public WzGeoFenceEvent(String message, WzGeoFenceEventType eventType) {
        this();
        this.message = message;
        this.eventType = eventType;
    }

    public WzGeoFenceEvent(GeoFenceEvent event) {
        this.rawEvent = event;
        // Only ENTER, STAY and OUT are mapped; any other raw type leaves eventType null.
        switch (event.type) {
            case ENTER:
                eventType = WzGeoFenceEventType.ENTER;
                break;
            case STAY:
                eventType = WzGeoFenceEventType.STAY;
                break;
            case OUT:
                eventType = WzGeoFenceEventType.OUT;
                break;
            default:
                break;
        }
        this.onlineGeoFence = event.tag == GeoFenceTag.ONLINE;

        List<Geometry> geometries = event.fence.geometries;
        // Only the first geometry is used. A positive pointRadius marks a circular fence, whose
        // first geometry must be a PointGeometry. Otherwise the geometry is read as a LineString
        // of vertices, and a null coordinate list yields a polygon with no points. With no
        // geometries at all, geoFence stays null.
        if (geometries != null && geometries.size() > 0) {
            Geometry geometry = geometries.get(0);
            if (event.fence.pointRadius > 0) {
                PointGeometry pointGeometry = (PointGeometry) geometry;
                geoFence = new WzRoundGeoFence(new WzLatLng(pointGeometry.getCoordinates()), event.fence.pointRadius);
            } else {
                LineString lineString = ((LineString) geometry);
                List<WzLatLng> wzLatLngs = new ArrayList<>();
                if (lineString.getCoordinates() != null) {
                    for (LngLat lngLat : lineString.getCoordinates()) {
                        wzLatLngs.add(new WzLatLng(lngLat.latitude, lngLat.longitude));
                    }
                }
                geoFence = new WzPolygonGeoFence(wzLatLngs);
            }

        }

    }

    public void setFenceId(String fenceId) {
        this.rawEvent.fence.id = fenceId;
    }

    /**
     * 设置事件类型
     *
     * @param eventType 事件类型
     */
    public void setEventType(WzGeoFenceEventType eventType) {
        this.eventType = eventType;
    }
}
