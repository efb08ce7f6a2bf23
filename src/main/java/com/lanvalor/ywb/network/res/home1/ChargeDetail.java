package com.lanvalor.ywb.network.res.home1;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable record of one charging station: identity, location, contact text, fee and
 * visibility settings coded as ints or strings, region names and attached files. It does no work
 * itself, and callers read its public fields. The nested TCommonFile also implements Serializable,
 * so the files list does not stop the whole object from being serialized.
 */
public class ChargeDetail implements Serializable {

    public String updateTime;
    public String createTime;
    public String thirdStationId;
    public String createBy;
    public String stationId;


    /**
     * Primitive longs, so both read 0 until assigned rather than null.
     */
    public long pileCount;
    public long pileCountF;

    public String cityCode;
    public String cityId;


    /** 场站名称 */
    public String stationName;
    /** 场站类型 */
    public String stationType;
    /** 0关闭1开启  场站状态*/
    public String stationStatus;
    /** 经度 */
    public String locationLon;
    /** 纬度 */
    public String locationLat;
    /** 场站联系电话 */
    public String stationTel;
    /** 场站地址 */
    public String address;
    /**
     * 停车费
     */
    public String parkingFeeDes;

    /**
     * 场站描述
     */
    public String stationDes;

    /** 运营商id */
    public List<String> operatorIds;

    /** 钥匙平单模式（平：个人充电桩，单：单个直流桩，多个交流桩）  */
    public String operatorType;

    /** 充电站场地类型（1：公共，2：私有） */
    public String placeType;

    public List<TCommonFile> files;

    public String businessTimeDes;

    /**
     * 停车费配置（0：无停车费，1：按天收费，2：按小时收费，3：按次数收费）
     */
    public int parkingFeeConfig;

    /**
     * 服务费配置（0：无服务费，1：按天收费，2：按小时收费，3：按分钟收费）
     */
    public int serviceFeeConfig;

    /** 用户可见 */
    public int userVisible;
    /** 下单支持 */
    public int orderSupport;

    /** 分成比例配置 0：不做分成计算  1：正常分成计算 */
    public int sharePercentConfig;
    /** 场站编码 */
    public String stationNo;

    public String areaId;
    public String areaName;
    public String cityName;
    public String provinceId;
    public String provinceName;

    /**
     * Metadata for one attached file: its owning business type and id, name, URL, content type,
     * timestamps and an int size.
     */
    public static class TCommonFile implements Serializable{
        public String id;
        /** 业务类型 */
        public String businessType;
        /** 业务id */
        public String businessId;
        /** 文件名 */
        public String fileName;
        /** 文件URL */
        public String fileUrl;
        public String contentType;
        public String createTime;
        public String updateTime;
        /** 大小 */
        public int size;

    }
}
