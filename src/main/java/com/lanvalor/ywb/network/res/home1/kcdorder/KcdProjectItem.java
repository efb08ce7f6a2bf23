package com.lanvalor.ywb.network.res.home1.kcdorder;

/**
 * Project summary. Ids and coordinates are strings, as in the order detail classes.
 */
public class KcdProjectItem {

    /** 联系人 */
    public String linkMan;
    /** 电话 */
    public String phone;
    /** 地址 */
    public String address;
    /** 项目名称 */
    public String projectName;
    /** 省id */
    public String provinceId;
    /** 城id */
    public String cityId;
    /** 城名称 */
    public String cityName;
    /** latitude */
    public String latitude;
    /** longitude */
    public String longitude;
}
