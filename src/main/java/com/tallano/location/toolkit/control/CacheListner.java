/*
 * Callback taking an app key and a list of sensor readings to sync.
 */
package com.tallano.location.toolkit.control;

import com.tallano.location.toolkit.model.SensorData2;

import java.util.List;

public interface CacheListner {

  void onDetectedCacheToSync(String appKey, List<SensorData2> sensors);

}
