package com.tallano.location.toolkit.control;

import android.content.Context;
import android.os.Looper;

import com.tallano.location.toolkit.model.GeoFenceEvent;
import com.tallano.location.toolkit.model.GeoFenceEventType;
import com.tallano.location.toolkit.model.GeoFenceInfo;
import com.tallano.location.toolkit.model.GeoFenceTag;
import com.tallano.location.toolkit.model.Geometry;
import com.tallano.location.toolkit.model.LineString;
import com.tallano.location.toolkit.model.LngLat;
import com.tallano.location.toolkit.model.LocationRecord;
import com.tallano.location.toolkit.model.LocationReport2;
import com.tallano.location.toolkit.model.PointGeometry;
import com.tallano.location.toolkit.util.ClientDispatcher;
import com.tallano.location.toolkit.util.GeoUtils;
import com.tallano.location.toolkit.wifi.WifiNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 地理围栏模式（serviceMode 2）：每次定位后在本机判断进入、停留、离开各围栏，并把事件发给客户端
 */
public class GeoFenceController extends BaseServiceController {
    private final Map<String, Boolean> inside = new HashMap<>();

    public GeoFenceController(Context context, Looper looper) {
        super(context, looper);
    }

    @Override
    public void beforeProcess() {
    }

    @Override
    public void onLocationSnapshot(Vector<WifiNetwork> scanResults, LocationReport2 locInfo) {
        requestLocation(locInfo);
    }

    @Override
    public boolean onLocationResult(LocationRecord result) {
        LngLat point = result.location.position.point;
        List<GeoFenceEvent> events = new ArrayList<>();
        for (GeoFenceInfo fence : GeoFenceManager.getInstance().getAllFence()) {
            if (fence.geometries == null || fence.geometries.isEmpty()) {
                continue;
            }
            Geometry shape = fence.geometries.get(0);
            boolean in = shape instanceof PointGeometry
                    ? GeoUtils.distancePoints(point, ((PointGeometry) shape).getCoordinates()) <= fence.pointRadius
                    : GeoUtils.checkStateByRay(point, ((LineString) shape).getCoordinates()) == 0;
            boolean wasIn = Boolean.TRUE.equals(inside.put(fence.id, in));
            if (in || wasIn) {
                GeoFenceEvent event = new GeoFenceEvent();
                event.fence = fence;
                event.tag = GeoFenceTag.OFFLINE;
                event.type = !in ? GeoFenceEventType.OUT : wasIn ? GeoFenceEventType.STAY : GeoFenceEventType.ENTER;
                events.add(event);
            }
        }
        if (!events.isEmpty()) {
            ClientDispatcher.getInstance().sendGeoFenceEvent(events);
        }
        return true;
    }
}
