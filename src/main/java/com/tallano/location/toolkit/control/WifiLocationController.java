/*
 * For each Wi-Fi snapshot, decides whether to query the location server or resend the cached last
 * result, and tunes the Wi-Fi scan interval from each location result. The battery-saving
 * manager's active state drives the choice. When it is inactive, the cached location is reused and
 * GPS listening stops. When it is active, an unchanged Wi-Fi environment lets a cached result
 * stand in for a new request. start() and stop() bring the battery-saving profile up and down
 * after the base controller.
 */
package com.tallano.location.toolkit.control;

import android.content.Context;
import android.os.Looper;

import com.tallano.location.toolkit.gps.LocationValidator;
import com.tallano.location.toolkit.model.LocationRecord;
import com.tallano.location.toolkit.model.LocationReport2;
import com.tallano.location.toolkit.model.LocationConfig;
import com.tallano.location.toolkit.model.NearbyPlace;
import com.tallano.location.toolkit.util.ClientDispatcher;
import com.tallano.location.toolkit.util.Logger;
import com.tallano.location.toolkit.util.WifiSimilarity;
import com.tallano.location.toolkit.wifi.WifiNetwork;

import java.util.List;
import java.util.Vector;

public class WifiLocationController extends BaseServiceController implements
        Controller {
    private final BatterySavingManager batterySaver;

    public WifiLocationController(Context context, Looper looper) {
        super(context, looper);
        // The battery-saving manager is the SensorSpeedController singleton, initialised with this
        // context.
        batterySaver = SensorSpeedController.getInstance();
        batterySaver.init(context);
    }

    @Override
    public void onLocationSnapshot(Vector<WifiNetwork> wifiList,
            LocationReport2 report) {
        // When the manager is active and the Wi-Fi list is Pearson-similar to the previous one,
        // the cache is reused if one exists and either there is no GPS fix or the validator
        // accepts the last fix with a 15000 ms argument. Every other active case sends a new
        // request.
        if (batterySaver.isActive()) {
            if (WifiSimilarity.isPearsonSimilarityWithLast(wifiList)) {
                if (gpsProvider.getLastKnownLocation() == null
                        && ClientDispatcher.getInstance().isCacheExisted()) {
                    Logger.e("CONTROL_SERVICE",
                            "[定位]活跃状态：wifi相似度达到阈值;没有GPS结果;存在缓存 -> 返回上一次结果");

                    ClientDispatcher.getInstance().sendLastLocation();
                } else if (LocationValidator.isValid(gpsProvider.getLastKnownLocation(),
                        15 * 1000) && ClientDispatcher.getInstance()
                        .isCacheExisted()) {
                    Logger.e("CONTROL_SERVICE",
                            "[定位]活跃状态：wifi相似度达到阈值;有gps结果;GPS结果超时;存在缓存 -> 返回上一次结果");
                    ClientDispatcher.getInstance().sendLastLocation();
                } else {
                    Logger.e("CONTROL_SERVICE",
                            "[定位]活跃状态：wifi相似度达到阈值;请求TrackServer");
                    requestLocation(report);
                }

            } else {
                Logger.e("CONTROL_SERVICE",
                        "[定位]活跃状态：wifi相似度没有达到阈值;请求TrackServer");
                requestLocation(report);
            }
        } else {
            Logger.e("CONTROL_SERVICE", "[定位]非活跃状态：返回上一次结果");
            ClientDispatcher.getInstance().sendLastLocation();
        }
        // This runs on every path, so each snapshot is compared with the one just before it,
        // including snapshots answered from the cache.
        WifiSimilarity.setLastSimilarityWifiObservation(wifiList);
    }

    @Override
    public void beforeProcess() {
        // GPS listening follows the manager's active state. pendingFlag, which is set while inside
        // a main place, overrides this and keeps GPS off.
        if (!batterySaver.isActive()) {
            gpsProvider.stopListening();
        } else {
            gpsProvider.startListening();
        }

        if (pendingFlag) {
            gpsProvider.stopListening();
        }

        // When inactive with a cache, the cached result is sent and the method returns early. The
        // Wi-Fi timeout is therefore extended only when inactive without a cache.
        if (!batterySaver.isActive()
                && ClientDispatcher.getInstance().isCacheExisted()) {
            ClientDispatcher.getInstance().sendLastLocation();
            Logger.e("CONTROL_SERVICE", "[定位]非活跃状态：存在缓存;返回上一次结果");
            return;
        }

        if (!batterySaver.isActive()) {
            wifiController.extendTimeOut();
        }
    }

    @Override
    public void start(int interval, int delay, LocationConfig request) {
        super.start(interval, delay, request);
        // The profile starts after the base controller, with the same interval, delay and config.
        batterySaver.startProfile(interval, delay, request);

    }

    @Override
    public void stop() {
        super.stop();
        batterySaver.stopProfile();

    }

    @Override
    public boolean onLocationResult(LocationRecord result) {
        // The default of 5000 ms applies when the result has no location.
        int interval = 5 * 1000;
        if (result.location != null) {
            List<NearbyPlace> nearbyPlaces = result.location.nearbyPlaces;
            // Being in a main place gives 10000 ms and sets pendingFlag, which makes beforeProcess
            // stop GPS. Any other result with a location clears the flag.
            if (result.location.main != null) {
                // 位于主场景，设置扫描间隔10s
                Logger.e("CONTROL_SERVICE", "当前位于主场景，扫描间隔10000");
                interval = 10 * 1000;
                pendingFlag = true;
            } else {
                pendingFlag = false;
                if (nearbyPlaces != null && nearbyPlaces.size() > 0) {
                    NearbyPlace place = nearbyPlaces.get(0);
                    // The interval depends on the first nearby place's distance. A distance of
                    // 20000 or more gives 120000 ms, 10000 up to 20000 gives 60000 ms, and
                    // anything above 0 but below 10000 gives 30000 ms; for example, 12000 gives
                    // 60000. A distance of 0 or less gets 10000 ms, like a main place, but leaves
                    // pendingFlag cleared.
                    if (place.distance > 0) {
                        if (place.distance >= 20000) {
                            interval = 120 * 1000;
                            Logger.e("CONTROL_SERVICE",
                                    "最近商场的距离:" + place.distance + " 档位3，扫描间隔："
                                            + interval);
                        } else if (place.distance >= 10000) {
                            interval = 60 * 1000;
                            Logger.e("CONTROL_SERVICE",
                                    "最近商场的距离:" + place.distance + " 档位2，扫描间隔："
                                            + interval);
                        } else if (place.distance >= 5000) {
                            interval = 30 * 1000;
                            Logger.e("CONTROL_SERVICE",
                                    "最近商场的距离:" + place.distance + " 档位1，扫描间隔："
                                            + interval);
                        } else {
                            interval = 30 * 1000;
                            Logger.e("CONTROL_SERVICE",
                                    "最近商场的距离:" + place.distance + " 档位1，扫描间隔："
                                            + interval);
                        }
                    } else {
                        // 位于主场景，设置扫描间隔10s
                        Logger.e("CONTROL_SERVICE", "当前位于主场景，扫描间隔10000");
                        interval = 10 * 1000;
                    }
                } else {
                    // A result with no nearby places gives 20000 ms.
                    interval = 20 * 1000;
                    Logger.e("CONTROL_SERVICE",
                            "最近商场的距离:大于" + interval + " 档位3，扫描间隔：" + (interval * 6));
                }
            }
        }
        // The interval is applied for every result, including one without a location, and the
        // method always returns true.
        wifiController.adjustInterval(interval);
        return true;
    }
}
