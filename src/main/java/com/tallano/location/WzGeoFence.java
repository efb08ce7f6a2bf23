/*
 * Base type for geofences that exposes the fields of a wrapped GeoFenceInfo through getters and
 * setters, so every read or write goes straight to that shared object. Only the fence type is kept
 * on this class itself. Active hours are checked entry by entry before they are stored.
 */
package com.tallano.location;

import android.text.TextUtils;

import com.tallano.location.toolkit.model.GeoFenceInfo;

/**
 * 电子围栏抽象类，包含了电子围栏基本信息
 */
public abstract class WzGeoFence {
    /**
     * 电子围栏信息
     */
    public GeoFenceInfo geoFence;
    /**
     * 围栏类型
     */
    private String type;

    /**
     * Starts with a fresh, empty GeoFenceInfo so the getters below never dereference null.
     */
    public WzGeoFence() {
        this.geoFence = new GeoFenceInfo();
    }

    /**
     * 围栏的生效时间
     *
     * @return 围栏的生效时间，{"8-12", "13-21"}
     */
    public String[] getActiveTime() {
        return geoFence.activeTime;
    }

    /**
     * 创建时间
     *
     * @return 创建时间
     */
    public long getCreateTime() {
        return this.geoFence.createTime;
    }

    /**
     * 获取电子围栏id
     *
     * @return 电子围栏id
     */
    public String getFenceId() {
        return this.geoFence.id;
    }

    /**
     * 获取围栏名字
     *
     * @return 围栏名字
     */
    public String getName() {
        return this.geoFence.name;
    }

    /**
     * 获取设置电子围栏的租户id
     *
     * @return 租户id
     */
    public String getTenant() {
        return this.geoFence.tenant;
    }

    /**
     * 获取电子围栏类型
     *
     * @return 围栏的类型
     */
    public String getType() {
        return this.type;
    }

    /**
     * Accepts "start-end" in whole hours. For example, "8-18" passes, "8" fails the two-part
     * split, "x-3" fails parsing, and "24-2" fails the 0 to 23 range check.
     */
    private void checkSingleActiveTime(String singleActiveTime) {
        if (TextUtils.isEmpty(singleActiveTime)) {
            throw new IllegalArgumentException("活跃时间为空");
        }
        String[] split = singleActiveTime.split("-");
        if (split.length != 2) {
            throw new IllegalArgumentException("活跃时间设置为 24小时制 如 `8-18` 代表早上8点到下午6点");
        }
        int start = 0;
        try {
            start = Integer.parseInt(split[0]);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("活跃时间设置为 24小时制 如 `8-18` 代表早上8点到下午6点");
        }
        if (start < 0 || start >= 24) {
            throw new IllegalArgumentException("活跃时间必须在0-23之间");
        }
        int end = Integer.parseInt(split[1]);
        if (end < 0 || end >= 24) {
            throw new IllegalArgumentException("活跃时间必须在0-23之间");
        }
    }

    /**
     * 设置围栏的生效时间
     *
     * @param activeTime 围栏的生效时间，{"8-12", "13-21"}
     */
    public void setActiveTime(String[] activeTime) {
        // Every entry is checked before the assignment, so one bad string throws and leaves the
        // previously stored array in place.
        for (String time : activeTime) {
            checkSingleActiveTime(time);
        }
        this.geoFence.activeTime = activeTime;
    }

    public void setCreateTime(long createTime) {
        this.geoFence.createTime = createTime;
    }

    /**
     * 设置围栏id
     *
     * @param fenceId 围栏id
     */
    public void setFenceId(String fenceId) {
        this.geoFence.id = fenceId;
    }

    /**
     * 设置围栏名字
     *
     * @param name 围栏名字
     */
    public void setName(String name) {
        this.geoFence.name = name;
    }

    public void setTenant(String tenant) {
        this.geoFence.tenant = tenant;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stores the given object itself, so later setter calls on this fence also change that
     * GeoFenceInfo.
     */
    public WzGeoFence(GeoFenceInfo geoFenceInfo) {
        this.geoFence = geoFenceInfo;
    }
}
