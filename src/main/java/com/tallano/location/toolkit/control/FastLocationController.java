package com.tallano.location.toolkit.control;

import android.content.Context;
import android.text.TextUtils;

import com.tallano.location.toolkit.model.LocationConfig;
import com.tallano.location.toolkit.model.LocationRecord;
import com.tallano.location.toolkit.model.LocationReport;
import com.tallano.location.toolkit.model.LocationReport2;
import com.tallano.location.toolkit.task.HttpClient;
import com.tallano.location.toolkit.task.HttpResponse;
import com.tallano.location.toolkit.telephony.CellInfoUtils;
import com.tallano.location.toolkit.telephony.DefaultTelephonyStatusMonitor;
import com.tallano.location.toolkit.util.AgreementChecker;
import com.tallano.location.toolkit.util.AppInfoUtil;
import com.tallano.location.toolkit.util.LocationCache;
import com.tallano.location.toolkit.util.NetworkUtils;
import com.tallano.location.toolkit.util.ReportUrlResolver;
import com.tallano.location.toolkit.util.TrackFactory;
import com.tallano.location.toolkit.wifi.DefaultWifiManager;
import com.tallano.location.toolkit.wifi.WifiManager;

/**
 * 快速定位：用系统已有的 Wi-Fi 扫描结果与基站立即请求一次位置（不等新扫描），存为快速定位缓存
 */
public class FastLocationController {
    private final WifiManager wifiManager;

    public FastLocationController(Context context) {
        wifiManager = new DefaultWifiManager(context);
    }

    public void startFastLocation(final Context context) {
        final String key = AppInfoUtil.checkAppKey(context);
        if (TextUtils.isEmpty(key) || !AgreementChecker.getIsAgree(context)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                LocationReport2 signals = new LocationReport2(null, wifiManager.getWifiScanList(),
                        CellInfoUtils.getAllCellInfo(context, DefaultTelephonyStatusMonitor.getInstance(context)),
                        LocationConfig.MAX_WIFI_LIST_COUNT, "", false);
                if (signals.wifiObservations == null && signals.cellObservations == null) {
                    return;
                }
                LocationConfig config = new LocationConfig();
                config.isNeedAddress = config.isNeedPosition = config.isNeedScenario = true;
                LocationReport report = TrackFactory.getFastLocationTrack(context, signals, "4.2.0");
                String url = NetworkUtils.getUrl(ReportUrlResolver.getTraceUrl(context, null) + "?access_key=" + key, config, null);
                HttpResponse res = HttpClient.request(url, "POST", config.httpTimeout, report.toJsonString(), false);
                if (res.code == 200 && !TextUtils.isEmpty(res.jsonData)) {
                    LocationRecord record = FastLocationHelper.parseLocation(res.jsonData, config, report);
                    if (record != null && record.location != null && record.location.position != null) {
                        LocationCache.cacheLastFastLocation(record.toJsonString(), report.id, context);
                    }
                }
            }
        }, "fast-location").start();
    }
}
