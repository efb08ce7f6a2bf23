/*
 * Serializable detail of one project order: region and address, contact, coded project type,
 * status and audit state, timing text, location, planning staff, and assignee ids and names. It
 * has no methods. Three fields start with non-zero defaults that stay until overwritten:
 * cooperationModel at -1, operateTerminal at 1 and dispatchType at 2.
 */
package com.lanvalor.ywb.network.res.home1.kcdorder;

import java.io.Serializable;

public class KcdOrderDetail implements Serializable {

    /** 城市id */
    public String cityId;
    public String cityName;
    /** 项目名称 */
    public String projectName;
    /** 地址 */
    public String address;
    /** 省份id */
    public String provinceId;
    /** 联系人 */
    public String linkMan;
    /** 电话 */
    public String phone;

    /** 项目类型 0-场运油项目,1-增电项目,2-线路勘测 */
    public int projectType;

    /** 订单状态，0-待受理,1-受理中,2-处理中,3-待完成,4-已完成,5-已取消 */
    public int orderStatus;
    /**
     * No default here, unlike orderGrade in the list row, so an unset grade reads 0.
     */
    public int orderGrade;
    /** 是否已评价 */
    public boolean isEvaluation;
    public String updateTime;
    public String createUserName;
    public String currentHeadName;
    /** 是否超时 */
    public boolean isOverTime;
    /** 已耗时 */
    public String costTime;
    public int turnToSendType;
    /** 是否精准定位(1-是,0-否) */
    public Boolean isLocationExact;
    /** 工单号 */
    public String orderNo;
    /** 需求提出时间 */
    public String createTime;
    /** 订单id */
    public long orderId;

    /**
     * Starts at -1, outside the 1 to 3 cooperation codes noted in the related detail classes, so
     * an unset model stays distinguishable.
     */
    public int cooperationModel = -1;

    public String chargWay;

    public String inOutNum;

    /** 入场时间范围 */
    public String startEndTime;
    /** 车牌黑白名单 */
    public String carIdentifyCode;

    /** 地址描述 */
    public String mailAddress;
    /** 经度 */
    public String longitude;
    /** 纬度 */
    public String latitude;

    /** 操作终端(1-移动端,2-中台端,3-外部接口对接,4-小程序端,5-开放平台) */
    public int operateTerminal = 1;

    /** 规划时间 */
    public String planTime;
    /** 技术经理 */
    public String technicalSupport;
    /** 开户经理 */
    public String accountManager;
    /** 开户协同 */
    public String accountCollaborator;
    /** 负责人id */
    public long assignUserId;
    /** 负责人名称 */
    public String assignUserName;
    /** 负责人id集合 */
    public String assignUserIds;
    /** 负责人名称集合 */
    public String assignUserNames;
    /** 负责技师 */
    public String cityTechnical;
    /** 负责技师id */
    public long currentHeadId;

    /** 维护期内 */
    public String maintenancePeriod;
    /** 添加备注 */
    public String remark;
    /** 第二责任人 */
    public String secondLiableMan;
    /** 派单技术类型(1-普通,2-技术) */
    public int dispatchType = 2;
    /** 审核状态(0-无需审核,1-待审核,2-审核拒绝,3-审核通过) */
    public int auditStatus;
}
