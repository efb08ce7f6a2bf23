/*
 * Parking lot row with its location, operator and assigned technician, plus an isSelect flag for
 * selection state.
 */
package com.lanvalor.ywb.network.res;

/**
 * 停车场列表
 */
public class UserParkListEntity {
    public String address;
    public String cityId;
    public String cityName;
    /**
     * A long, while the region ids below are strings, so the two kinds of id cannot be compared
     * directly.
     */
    public long operatorId;
    public String operatorName;
    public String parkGuid;
    public String parkName;
    public String parkNo;
    //省的编码
    public String provinceId;
    public String technicianName;
    public String technicianUserId;

    /**
     * Selection state kept alongside the parsed fields, false by default.
     */
    public boolean isSelect;
}
