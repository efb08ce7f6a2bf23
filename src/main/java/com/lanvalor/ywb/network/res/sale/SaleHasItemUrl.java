/*
 * Data holder for a user's monthly item submission: its category, submission flags, file location
 * and submission time.
 */
package com.lanvalor.ywb.network.res.sale;

public class SaleHasItemUrl {
    public long subId;
    public long userId;
    public String monthStr;
    public long attachmentMainId;//辅料类别id
    public String attachmentMainName;//辅料类别
    public boolean isSubAttachment;
    public boolean subStatus;
    public String userName;
    public String subFileUrl;
    public String subTime;
}
