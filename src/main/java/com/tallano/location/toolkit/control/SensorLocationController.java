package com.tallano.location.toolkit.control;

import android.content.Context;
import android.os.Looper;

import com.tallano.location.toolkit.model.LocationRecord;
import com.tallano.location.toolkit.model.LocationReport2;
import com.tallano.location.toolkit.wifi.WifiNetwork;

import java.util.Vector;

/**
 * 定位模式（serviceMode 0）：每次采集到信号就向定位服务请求位置
 */
public class SensorLocationController extends BaseServiceController {

    public SensorLocationController(Context context, Looper looper) {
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
    public boolean onLocationResult(LocationRecord lastValidLocation) {
        return true;
    }
}
