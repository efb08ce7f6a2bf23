/*
 * Extends the order-list row with contact, creator, attachment flags, problem images and assignee
 * ids, and is Serializable through ListBean.
 */
package com.lanvalor.ywb.network.res.home1;

import java.util.List;

/**
 * 基础订单详情
 */
public class OrderDetail extends AllMyOrder.ListBean {

    public String phone;
    public boolean hasSaleAttachment;
    public String createUserName;
    public boolean isSubAttachment;
    public List<ImageVO> problemImageUrls;
    public long currentHeadId;
    /** 指派人id*/
    public long assignUserId;
    public String repairPeopleName;
}
