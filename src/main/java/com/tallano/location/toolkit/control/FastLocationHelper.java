package com.tallano.location.toolkit.control;

import android.text.TextUtils;

import com.tallano.location.toolkit.model.LocationConfig;
import com.tallano.location.toolkit.model.LocationRecord;
import com.tallano.location.toolkit.model.LocationReport;
import com.tallano.location.toolkit.util.Logger;

import org.json.JSONObject;

final class FastLocationHelper {
    /**
     * 把定位服务的应答转成 LocationRecord，只保留请求参数要的部分；应答不是 JSON 时返回 null
     */
    static LocationRecord parseLocation(String json, LocationConfig request, LocationReport task) {
        try {
            LocationRecord record = new LocationRecord(new JSONObject(json), task.id);
            if (TextUtils.isEmpty(record.id)) {
                record.id = task.id;
            }
            if (record.location != null) {
                if (!request.isNeedAddress) {
                    record.location.address = null;
                }
                if (!request.isNeedPosition) {
                    record.location.nearbyPlaces = null;
                }
                if (!request.isNeedScenario) {
                    record.location.place = null;
                    record.location.main = null;
                    record.location.sub = null;
                }
            }
            return record;
        } catch (Exception e) {
            Logger.e("HTTP", "parse location: " + e);
            return null;
        }
    }
}
