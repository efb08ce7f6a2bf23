package com.lanvalor.ywb.network.res.home1;

public class SummarySumRes {

    /**
     * assignUserNewTime : string
     * assignUserUnReadCount : 0
     * hurryUpOrderNewTime : string
     * hurryUpOrderUnReadCount : 0
     * isNotify : true
     * subAttachmentNewTime : string
     * subAttachmentUnReadCount : 0
     */

    public String assignUserNewTime;
    /**
     * Each unread count pairs with the NewTime string that has the same prefix. Counts read as 0
     * when missing.
     */
    public int assignUserUnReadCount;
    public String hurryUpOrderNewTime;
    public int hurryUpOrderUnReadCount;
    /**
     * Reads as false when missing.
     */
    public boolean isNotify;
    public String subAttachmentNewTime;
    public int subAttachmentUnReadCount;

    /** 订单池 */
    public String orderPoolNewTime;
    /** 订单池 */
    public int orderPoolUnReadCount;
    /** 未接订单 */
    public String orderUnReciveNewTime;
    /** 未接订单 */
    public int orderUnReciveUnReadCount;
}
