/*
 * Data holder for one user's item usage in one month, split into per-order rows and per-item total
 * rows; both lists stay null until set.
 */
package com.lanvalor.ywb.network.res.sale;

import java.util.List;

public class SaleHasItemDetail {
    public long userId;
    public String userName;
    public String monthStr;
    public List<SubDetailVOList> subDetailVOList;
    public List<SubDetailTotalVOList> subDetailTotalVOList;

    /**
     * One row per order entry, tying an item and its category to an order number and the problem
     * handled.
     */
    public static class SubDetailVOList {
        public long attachmentMainId;//辅料类别id
        public long subId;
        public String orderNo;
        public String parkGuid;//汇总没有,明细有
        public String projectName;//汇总没有,明细有
        public String problem;//实施问题
        public String attachmentName;//辅料名称
        public String attachmentMainName;//辅料类别
        public String attachmentNo;//辅料编号
        public int attachmentNum;//辅料数量
    }

    /**
     * One row per item with its summed quantity and unit, with no order or park fields.
     */
    public static class SubDetailTotalVOList {
        public String attachmentName;//辅料名称
        public String attachmentNo;//辅料编号
        public int attachmentNum;//辅料数量
        public String unit;
    }
}
