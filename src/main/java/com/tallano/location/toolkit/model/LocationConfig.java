/*
 * Holds the settings for location scanning, reporting and syncing, with public fields starting at
 * their defaults and constant MIN/MAX pairs giving the allowed range of the numeric ones. Nothing
 * here checks a value when a field is assigned; a caller that wants a setting inside its range
 * passes it with the matching pair through getValidValue. The class is Serializable, so its field
 * set is part of any stored or passed form.
 */
package com.tallano.location.toolkit.model;

import java.io.Serializable;

public class LocationConfig implements Serializable {

    // 获取定位轨迹的url
    public String traceUrl;

    // 定位系统上报URL(String类型)
    public String reportUrls;

    // 定位系统上报URL使用的userId
    public String userId;

    /**
     * 取值范围： 2000毫秒(2秒)-2147483647(最大数值)
     */
    public static final int MIN_SCAN_INTERVAL = 2000;
    /**
     * Equals Integer.MAX_VALUE, so clamping interval with this pair can only raise values below
     * 2000 and never lowers any int.
     */
    public static final int MAX_SCAN_INTERVAL = 2147483647;

    /**
     * Bounds for frequency, whose default of 20 lies inside them.
     */
    public static final int MIN_FREQUENCY = 1;
    public static final int MAX_FREQUENCY = 100;


    /**
     * Bounds for wifiListMaxCount; its default of 50 is in range.
     */
    public static final int MIN_WIFI_LIST_COUNT = 10;
    public static final int MAX_WIFI_LIST_COUNT = 100;

    /**
     * Bounds for sensorMaxLength, whose default of 120000 sits between 20000 and 300000.
     */
    public static final int MIN_SENSORLENGTH = 20000;

    public static final int MAX_SENSORLENGTH = 300000;

    /**
     * Bounds for httpTimeout, matching the 5000 to 30000 range in that field's javadoc; the
     * default of 15000 lies between.
     */
    public static final int MIN_HTTP_TIMOUT = 5000;
    public static final int MAX_HTTP_TIMOUT = 30000;

    public static final boolean DEFAULT_IS_TRUST_MODE = false;

    /**
     * 是否需要侦察数据上报
     */
    public static final boolean DEFAULT_IS_NEED_ADDRESS = false;
    /**
     * These defaults match the starting values of isNeedPosition, isNeedTag and isNeedScenario,
     * all false.
     */
    public static final boolean DEFAULT_IS_NEED_POSITION = false;
    public static final boolean DEFAULT_IS_NEED_TAG = false;
    public static final boolean DEFAULT_IS_NEED_SCENARIO = false;

    /**
     * 发现异常情况是否需要后台
     */
    public static final boolean DEFAULT_IS_ALLOW_BACK = false;

    /**
     * 默认Wifi采集是否开启
     */
    public static final boolean DEFAULT_IS_ALLOW_WIFI_SCAN = true;

    /**
     * Bounds for countPerSync, whose default is 16; MAX_COUNT_PER_SYNC also seeds syncMark, so
     * changing it changes that default too.
     */
    public static final int MIN_COUNT_PER_SYNC = 1;
    public static final int MAX_COUNT_PER_SYNC = 64;
    public static final int DEFAULT_COUNT_PER_SYNC = 16;

    /**
     * 默认的是否开启自动同步
     */
    public static final boolean DEFAULT_IS_CACHE_PROBE_AUTO_SYNC = true;
    /**
     * This and DEFAULT_IS_CACHE_PROBE_AUTO_SYNC match the starting values of
     * isCacheAutoSyncUnderWifi and isCacheAutoSync.
     */
    public static final boolean DEFAULT_IS_CACHE_PROBE_AUTO_SYNC_UNDER_WIFI = false;

    /**
     * 设备ID长度
     */
    public static final int MIN_DEVICEID = 0;
    /**
     * Length bounds for deviceId, from 0 up to 72.
     */
    public static final int MAX_DEVICEID = 72;

    /**
     * Clamps current into [min, max]: getValidValue(1500, MIN_SCAN_INTERVAL, MAX_SCAN_INTERVAL)
     * gives 2000 and getValidValue(150, MIN_FREQUENCY, MAX_FREQUENCY) gives 100. Callers should
     * pass min no greater than max, since the max test runs first and otherwise the result can
     * fall outside one bound.
     */
    public static int getValidValue(int current, int min, int max) {
        int result;
        if (current > max) {
            result = max;
        } else if (current < min) {
            result = min;
        } else {
            result = current;
        }

        return result;
    }

    /*
     * =========================================================================
     * 对外可设置参数 =========================================================================
     */

    /**
     * 传感器时间幅值<br>
     * 默认：120000<br>
     */
    public int sensorMaxLength = 120000;

    /**
     * Wifi,Ble等扫描接口间隔<br>
     * 最小值2000毫秒，大于等于此数值<br>
     * 默认：5000
     */
    public int interval = 5000;

    /**
     * RTLS算法定位系统上的定位次数
     */
    public int frequency = 20;

    /**
     * 唯一设备ID标识
     */
    public String deviceId = "";

    /**
     * HTTP请求超时时间上限<br>
     * 取值范围：5000毫秒（5秒）-30000（30秒）<br>
     * 默认：15000
     */
    public int httpTimeout = 15000;

    /**
     * Wifi扫描超时时间上限<br>
     * 单位：毫秒<br>
     * 默认：10000
     */
    public int wifiScanTimeout = 10000;

    /**
     * 是否允许WIFI扫描<br>
     * 默认：true
     */
    public boolean allowWifiScan = true;

    /**
     * 定位模式<br>
     * 默认：NORMAL_MODE
     */
    public LocationMode locationMode = LocationMode.NORMAL_MODE;

    /**
     * 传机模式取值<br>
     * 默认：AUTO
     */
    public TransportMode transportMode = TransportMode.AUTO;

    /**
     * 应用采集环境的wifi列表大小<br>
     * 取值范围：10-100 <br>
     * 默认：50
     */
    public int wifiListMaxCount = 50;

    /**
     * 是否只定位一次<br>
     * true：定位一次，false：定位多次 <br>
     * 默认：false
     */
    public boolean isLocateOnce = false;

    /**
     * SDK自上报的wifiProbe数量 <br>
     * 取值范围：1 - 64 <br>
     * 默认：16
     */
    public int countPerSync = 16;

    /**
     * WifiProbe缓存满马克值 <br>
     * 默认：64
     */
    public int syncMark = MAX_COUNT_PER_SYNC;

    /**
     * 是否启动WifiProbe自动同步功能 <br>
     * 默认：true
     */
    public boolean isCacheAutoSync = true;

    /**
     * 是否启动WifiProbe自动同步功能下开启wifi <br>
     * 默认：false
     */
    public boolean isCacheAutoSyncUnderWifi = false;

    /**
     * 发现异常情况是否需要后台 默认 true
     */
    public boolean isAllowBack = true;


    /**
     * 是否需要上报场景的数据 默认 false
     */
    public boolean isNeedScenario = false;

    /**
     * 是否需要上报侦察反馈的数据 默认 false
     */
    public boolean isNeedAddress = false;

    /**
     * 是否需要上报位置反馈的数据 默认 false
     */
    public boolean isNeedPosition = false;

    public boolean isNeedTag = false;
    public boolean isNeedLocationid = false;//上报时加入locationid

    public boolean isRequiredWifi = false;//获取最新的wifi

    public boolean isFastLocation = false;
    public boolean isCanLockLocation = false;

    public boolean isUsingSensor = false;

    public String coordinateType = "";

    // service模式，默认0
    public int serviceMode = 0;

}
