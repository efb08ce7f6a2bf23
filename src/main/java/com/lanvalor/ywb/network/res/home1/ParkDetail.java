/*
 * Serializable detail record for one parking site: device counts, coded type and model ints,
 * location, version strings, technician and after-sale contact text, and lists of contacts and
 * account entries. It has no logic. Both nested DTOs also implement Serializable, so the list
 * fields serialize along with the outer object.
 */
package com.lanvalor.ywb.network.res.home1;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * /park/detail 庭室详情
 * </p>
 *
 */
public class ParkDetail implements Serializable {

    /** 维护类型名称 */
    public String maintenanceTypeName;
    /** 逾期维护名称 */
    public String overdueMaintenance;
    /** 停车场id */
    public String parkGuid;
    /** 交易机数量 */
    public int countNumber;
    /** 输入口数量 */
    public int inputNumber;
    /** 输出口数量 */
    public int outputNumber;

    /** 营运商名称 */
    public String operatorName;

    /**
     * Held as a String, like onlineDatetime below, and no date type is applied here.
     */
    public String unonlineDatetime;

    /**
     * 经营模式，1：物业，2：运营，3：三方，4：自营
     */
    public int operationalModel;

    /** 备注信息 */
    public String remark;
    /** 纬度 */
    public String latitude;
    /** 停车场类型 1：写字楼，2：商圈，3：住宅小区 */
    public int parkType;
    /**
     * 行政区域所属范围 1：区直属，2：街道
     **/
    public int attributionArea;
    /** 停车场名称 */
    public String parkName;

    /** 联系人 */
    public List<ParkContactsDTO> liaisonManList;
    /** 账本信息 */
    public List<ParkAccountBookDTO> parkAccountBooks;
    public String onlineDatetime;
    /** 标准化等级:1：优秀，2：良好，3：一般，4：差 */
    public int standardLevel;


    /** 经度 */
    public String longitude;
    /** 停车场安装版本号 */
    public String parkVersion;
    /** 技师名称 */
    public String technicianName;
    /** 技术员电话 */
    public String technicianPhone;
    /** 技师信息备注 */
    public String technicianInfoRemark;


    /**
     * 联系人
     */
    public String afterSaleUserName;

    public String salePerson;

    /** 地址 */
    public String address;

    /**
     * 工作站版本
     */
    public String parkWorkspaceVersion;

    /**
     * 所属市id
     */
    public String cityId;


    /**
     * One account entry for the site, with username and password as plain String fields. The field
     * note gives accountType 1 as the trading-machine account.
     */
    public static class ParkAccountBookDTO implements Serializable {
        /** 1 交易机账号 */
        public int accountType;
        /** 密码 */
        public String password;
        /** 说明 */
        public String remark;
        /** 用户 */
        public String username;
    }

    /**
     * A contact name and phone number pair for the site.
     */
    public static class ParkContactsDTO implements Serializable{
        /** 停车场方联系人 */
        public String liaisonMan;
        /** 联系电话 */
        public String phone;
    }
}
