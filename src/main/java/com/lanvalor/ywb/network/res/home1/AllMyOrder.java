/*
 * Public-field holder for a paged order listing. It pairs a total count with a list of ListBean
 * rows, and each row carries one order's status codes, park and project identity, timing text and
 * flags. It has no behaviour of its own.
 */
package com.lanvalor.ywb.network.res.home1;

import java.io.Serializable;
import java.util.List;

/**
 * 查询订单列表
 */
public class AllMyOrder {
    public Integer total;
    public List<ListBean> list;


    /**
     * Implements Serializable so one row can be written out on its own, and OrderDetail inherits
     * this by extending it.
     */
    public static class ListBean implements Serializable {

        public String remark;
        public String updateTime;
        public boolean hasReplaceAttachment;
        public long orderId;
        public String warnId;
        public String warnName;
        public int warnGrade;
        public String parkGuid;
        public String parkName;
        /** 订单状态，0-待受理,1-受理中,2-处理中,3-待完成,4-已完成,5-已取消*/
        public int orderStatus;
        public int orderFrom;

        /** 退回 */
        public int auditStatus;
        public int turnToSendType;
        /** , 任务类型 0:系统报障, 1:运维报障, 4: 产运中心巡检*/
        public int orderType;
        /** 当前责任人名称 */
        public String currentHeadName;
        /** 创建时间 */
        public String createTime;
        /**
         * 已耗时
         */
        public String costTime;
        public boolean isOverTime;
        public String orderNo;
        /** 是否已评价 */
        public boolean isEvaluation;
        /**
         * Boxed Boolean, so it can be null, unlike the primitive flags beside it. Check for null
         * before unboxing it.
         */
        public Boolean isLocationExact;

        /**
         * Starts at -1 so a grade that was never assigned stays distinct from 0.
         */
        public int orderGrade = -1;
        public String problemTypeName;

        public String projectName;

        public int projectType;
    }
}
