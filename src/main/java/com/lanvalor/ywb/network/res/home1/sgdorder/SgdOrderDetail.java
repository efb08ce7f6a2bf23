package com.lanvalor.ywb.network.res.home1.sgdorder;

import java.io.Serializable;

/**
 * Has the same fields as PxdOrderDetail, minus hasRobot and the training fields, plus the on-site
 * contact and acceptance fields. There is no shared base type, so a change to a common field goes
 * in both classes.
 */
public class SgdOrderDetail implements Serializable {
    public long orderId;
    public String orderNo;
    //维修派单类型,1未进入半径范围,2进入半径可选单
    public int dispatchType = 2;
    public String createTime;//下单时间
    //订单分类
    public int orderType;
    public String finishTime;//订单完结时间
    public boolean isComplete;//是否已完工
    public int orderStatus;
    public long assignUserId;//派单人id
    public String assignUserName;//派单人姓名
    public String assignUserNames;//多个接单人 用,隔开
    public String assignUserIds;//多个接单人 用,隔开
    public String address;//详细地址
    public String parkName;//来源场站
    public String parkGuid;
    /**
     * Boxed Boolean, so null means no answer, distinct from false.
     */
    public Boolean isLocationExact;//地理位置是否属实
    public String cityName;
    public String cityId;
    //工单时效
    public int orderGrade;
    public String createUserName;
    public long createUserId;
    public long currentHeadId;//当前工单负责人
    public String currentHeadName;//当前工单负责人姓名
    public String updateTime;
    //转派类型
    public int turnToSendType;
    public int department;//工单部门
    public String planTime;//预约上门时间
    public boolean isEvaluate;//是否已评价
    public boolean isOverTime;//合同已过时
    public String contact;//联系人
    public String remark;
    public String contractStartAndEndDate;//合同当前期限开始结束时间
    public int auditStatus;//维修单据审核状态
    public String costTime;//耗时
    //维修成本类型
    public String maintenanceCostType;
    public int operateTerminal = 1;

    public String scenePerson;//现场联系人
    public String scenePersonPhone;//现场联系电话
    public String constructionManager;//施工经理
    public String constructionManagerPhone;//施工经理电话
    public int acceptanceType;//验收类型
}
