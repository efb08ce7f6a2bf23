/*
 * Holds a total count and a list of operator records. Each record carries contact, identity,
 * licence-image and region fields, plus creation and update details.
 */
package com.lanvalor.ywb.network.res;

import java.util.List;

/**
 * 运营商数据
 */
public class OperatorListRes {

    /**
     * Boxed Integer, so it stays null when the response leaves it out.
     */
    public Integer total;
    public List<ListBean> list;

    /**
     * One operator record. Its region is held both as ids and as names for province, city and
     * area.
     */
    public static class ListBean {

        /**
         * Number of charging poles this operator has; the next field counts stations.
         */
        public int chargingPoleNum;
        public int chargingStationNum;
        public String phoneNumber;
        /**
         * The image fields hold URL strings as received, and nothing here checks or loads them.
         */
        public String identityCardObverseImageUrl;
        public String realName;
        public String accountLicenceImageUrl;
        public String bankCardObverseImageUrl;
        public String identityCard;
        public String bankCardReverseImageUrl;
        public String identityCardReverseImageUrl;
        public String remark;
        public String provinceName;
        public String address;
        public String operatorName;
        public String businessLicenseImageUrl;
        public String institutionName;
        public String provinceId;
        public String cityId;
        public String areaName;
        public String configId;
        public String createId;
        public String cityName;
        public String createTime;
        public String areaId;
        public int identity;
        public String operatorId;
        public String createName;
        public boolean status;
        public String updateTime;
    }
}
