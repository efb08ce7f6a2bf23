/*
 * Holds location-client settings in one LocationConfig and fills their defaults in the
 * constructor. It translates the public WzLocationMode and WzTransportMode values to the internal
 * LocationMode and TransportMode enums, and passes numeric settings through range checks. toBundle
 * serializes the whole config into a Bundle, so callers set every option first and build the
 * bundle last.
 */
package com.tallano.location;

import android.os.Bundle;

import com.tallano.location.toolkit.model.LocationConfig;
import com.tallano.location.toolkit.model.LocationMode;
import com.tallano.location.toolkit.model.TransportMode;
import com.tallano.location.toolkit.util.SerializationUtil;

public final class WzLocationClientOption {

    /**
     * This is the single backing store for every getter and setter, and toBundle serializes it as
     * a whole.
     */
    private LocationConfig options = new LocationConfig();

    /**
     * 构造函数<br>
     *
     * 各参数默认值如下 countPerSync = 1 interval = 10000 isAllowBack = false
     * isNeedAddress = true isNeedPosition = true isNeedScenario = true
     * isNeedTag = false isRequiredWifi = false isFastLocation = false
     * isCanLockLocation = false isUsingSensor = false
     */
    public WzLocationClientOption() {
        // Fields not assigned here keep whatever initial values LocationConfig gives them. These
        // include coordinateType, httpTimeout, wifiListMaxCount, locationMode, transportMode,
        // serviceMode and isLocateOnce.
        this.options.countPerSync = 1;
        this.options.interval = 10000;
        this.options.isAllowBack = false;
        this.options.isNeedAddress = true;
        this.options.isNeedPosition = true;
        this.options.isNeedScenario = true;
        this.options.isNeedTag = false;
        this.options.isRequiredWifi = false;
        this.options.isFastLocation = false;
        this.options.isCanLockLocation = false;
        this.options.isUsingSensor = false;
    }

    public Bundle toBundle() {
        // The byte array is a snapshot, so setter calls made after toBundle do not reach a Bundle
        // already built.
        byte[] locationConfig = SerializationUtil.toSerializable(this.options);
        Bundle bundle = new Bundle();
        // The config is stored under the key BUNDLE_OPTION, and the receiving side must read the
        // same key to restore it.
        bundle.putByteArray("BUNDLE_OPTION", locationConfig);
        return bundle;
    }

    /**
     * 获取 是否允许后台常驻定位
     */
    public boolean getAllowRunBackground() {
        return options.isAllowBack;
    }

    /**
     * 获取坐标类型
     */
    public String getCoordinateType() {
        return options.coordinateType;
    }

    /**
     * 获取客户端设备id
     */
    public String getCustomId() {
        return options.deviceId;
    }

    /**
     * 获取http超时设置
     */
    public int getHttpTimeout() {
        return options.httpTimeout;
    }

    /**
     * 获取定位间隔
     */
    public int getInterval() {
        return options.interval;
    }

    /**
     * 获取当前定位模式
     */

    public WzLocationMode getLocationMode() {
        WzLocationMode locationMode;
        // Each internal mode maps to its public counterpart by identity. Any other value,
        // including null, falls through to DEVICE_SENSORS.
        if (this.options.locationMode == LocationMode.BATTERY_SAVING) {
            locationMode = WzLocationMode.BATTERY_SAVING;
        } else if (this.options.locationMode == LocationMode.HIGHT_ACCURACY) {
            locationMode = WzLocationMode.HIGHT_ACCURACY;
        } else if (this.options.locationMode == LocationMode.INDOORS_BE) {
            locationMode = WzLocationMode.INDOORS_BE;
        } else if (this.options.locationMode == LocationMode.NORMAL_MODE) {
            locationMode = WzLocationMode.NORMAL_MODE;
        } else {
            locationMode = WzLocationMode.DEVICE_SENSORS;
        }
        return locationMode;
    }

    /**
     * Returns the raw int. WzServiceMode names 0, 1 and 2, but any int passed to setServiceMode
     * comes back unchanged.
     */
    public int getServiceMode() {
        return this.options.serviceMode;
    }

    /**
     * 获取当前最多扫描WiFi个数
     */
    public int getWifiListMaxCount() {
        return options.wifiListMaxCount;
    }

    /**
     * 是否快速定位
     */
    public boolean isFastLocation() {
        return options.isFastLocation;
    }

    /**
     * 是否允许锁屏定位
     */
    public boolean isLockScreenLocation() {
        return options.isCanLockLocation;
    }

    public boolean isNeedAddress() {
        return this.options.isNeedAddress;
    }

    /**
     * 获取 是否需要返回经纬度信息
     */
    public boolean isNeedPosition() {
        return this.options.isNeedPosition;
    }

    /**
     * 获取 是否需要场景信息
     */
    public boolean isNeedScenario() {
        return this.options.isNeedScenario;
    }

    /**
     * 获取 是否需要标签数据
     */
    public boolean isNeedTag() {
        return options.isNeedTag;
    }

    /**
     * 是否定位一次
     */
    public boolean isOnceLocation() {
        return this.options.isLocateOnce;
    }

    /**
     * 是否使用设备传感器方向<br>
     * true 使用传感器<br>
     * false 不使用传感器 default
     */
    public boolean isUsingSensor() {
        return this.options.isUsingSensor;
    }

    /**
     * 设置 是否允许后台常驻定位
     */
    public void setAllowRunBackground(boolean allowRunBackground) {
        options.isAllowBack = allowRunBackground;
    }

    /**
     * 设置结果返回的坐标系
     *
     * <p>
     * 仅支持 bd09，gcj02，wgs84
     * bd09：百度经纬度坐标 gcj02：国测局加密经纬度坐标 wgs84：gps获取的原始经纬度坐标
     * </p>
     */
    public void setCoordinateType(String coordinateType) {

        // Only the three exact lowercase strings pass, so for example "WGS84" is rejected. A null
        // argument fails with NullPointerException on equals before the check.
        if (!(coordinateType.equals("bd09") || coordinateType.equals("gcj02") || coordinateType.equals("wgs84"))) {
            throw new IllegalArgumentException("不支持的坐标系" + coordinateType + ",目前仅支持bd09,gcj02,wgs84");
        }
        this.options.coordinateType = coordinateType;
    }

    /**
     * 设置客户端设备id,用于标识客户端设备
     */
    public void setCustomId(String customId) {
        options.deviceId = customId;
    }

    /**
     * 是否快速定位
     */
    public void setFastLocation(boolean isFastLocation) {
        this.options.isFastLocation = isFastLocation;
    }

    /**
     * 设置Http请求超时时间 最小5000ms 最大30000ms
     */
    public void setHttpTimeout(int timeout) {
        // Hands the timeout and the bounds 5000 and 30000 ms to LocationConfig.getValidValue and
        // stores its result, so the stored value may differ from the argument.
        options.httpTimeout = LocationConfig.getValidValue(timeout, 5000, 30000);
    }

    /**
     * 设置两次连续定位的时间间隔，单位毫秒
     */
    public void setInterval(int time) {
        // The lower bound is 2000 ms and the upper bound is Integer.MAX_VALUE. The constructor's
        // default of 10000 ms lies inside this range.
        options.interval = LocationConfig.getValidValue(time, 2000, Integer.MAX_VALUE);
    }

    /**
     * 设置定位模式<br>
     */
    public void setLocationMode(WzLocationMode locationMode) {

        // This is the inverse of getLocationMode but with a different fallback. Null or any
        // unlisted mode stores BATTERY_SAVING, so setting null and reading back gives
        // BATTERY_SAVING, not DEVICE_SENSORS.
        if (locationMode == WzLocationMode.HIGHT_ACCURACY) {
            options.locationMode = LocationMode.HIGHT_ACCURACY;
        } else if (locationMode == WzLocationMode.DEVICE_SENSORS) {
            options.locationMode = LocationMode.DEVICE_SENSORS;
        } else if (locationMode == WzLocationMode.INDOORS_BE) {
            options.locationMode = LocationMode.INDOORS_BE;
        } else if (locationMode == WzLocationMode.NORMAL_MODE) {
            options.locationMode = LocationMode.NORMAL_MODE;
        } else {
            options.locationMode = LocationMode.BATTERY_SAVING;
        }
    }

    /**
     * 设置是否允许锁屏定位
     */
    public void setLockScreenLocation(boolean isCanLockLocation) {
        options.isCanLockLocation = isCanLockLocation;
    }

    public void setNeedAddress(boolean needAddress) {
        this.options.isNeedAddress = needAddress;
    }

    /**
     * 设置是否需要位置信息,默认为true
     */
    public void setNeedPosition(boolean needPosition) {
        this.options.isNeedPosition = needPosition;
    }

    /**
     * 设置是否需要场景信息
     */
    public void setNeedScenario(boolean needScenario) {
        this.options.isNeedScenario = needScenario;
    }

    /**
     * 设置是否需要返回相关标签<br>
     * 入参为 boolean 设置是否需要标签
     */
    public void setNeedTag(boolean needTag) {
        this.options.isNeedTag = needTag;
    }

    /**
     * 设置是否单次定位
     */
    public void setOnceLocate(boolean isOnceLocation) {
        this.options.isLocateOnce = isOnceLocation;
    }

    /**
     * <br>
     * 上传定位请求地址
     */
    public void setReportHost(String host) {
        // The host is stored in the field reportUrls as given and travels with the serialized
        // config.
        this.options.reportUrls = host;
    }

    /**
     * 设置处理模式
     */

    public void setServiceMode(int serviceMode) {
        // There is no range check, so values outside WzServiceMode's constants are stored as
        // given.
        this.options.serviceMode = serviceMode;
    }

    /**
     * 设置追踪者定位请求地址
     */
    public void setTraceUrl(String host) {
        this.options.traceUrl = host;
    }

    /**
     * 设置传输方式
     */

    public void setTransportMode(WzTransportMode mode) {

        // WALKING, DRIVING and RIDING map one to one, and every other value, including null and
        // AUTO, stores TransportMode.AUTO. No getter reads this back, so the choice shows only in
        // the serialized config.
        if (mode == WzTransportMode.WALKING) {
            this.options.transportMode = TransportMode.WALKING;
        } else if (mode == WzTransportMode.DRIVING) {
            this.options.transportMode = TransportMode.DRIVING;
        } else if (mode == WzTransportMode.RIDING) {
            this.options.transportMode = TransportMode.RIDING;
        } else {
            // AUTO 也是默认
            this.options.transportMode = TransportMode.AUTO;
        }
    }

    /**
     * 设置上传的用户id,用于标示用户
     */
    public void setUserId(String userId) {
        this.options.userId = userId;
    }

    /**
     * 设置是否需使用设备传感器<br>
     * true 表示使用传感器 false表示不使用传感器 default
     */
    public void setUsingSensor(boolean isUsingSensor) {
        this.options.isUsingSensor = isUsingSensor;
    }

    /**
     * 设置最多收集wifi列表
     */
    public void setWifiListMaxCount(int count) {
        // The bounds are 10 to 100 entries, applied through LocationConfig.getValidValue.
        options.wifiListMaxCount = LocationConfig.getValidValue(count, 10, 100);
    }
}
