/*
 * Plain holder for a paged notification list: a total count and message entries that carry order
 * references, with every time field kept as a string.
 */
package com.lanvalor.ywb.network.res.notify;

import java.util.List;

public class NotifyListRes {


    /**
     * Boxed, so it stays null until set, unlike the primitive fields of each entry.
     */
    public Integer total;
    public List<ListBean> list;

    public static class ListBean {
        public int msgType;
        public long msgId;
        public long userId;
        public String msgTitle;
        public int status;
        public String extValue;

        public int orderType;
        public long orderId;
        public String msgContent;

        public String orderCreateTime;
        public String parkGuid;
        public String createTime;
        public String updateTime;
    }
}
