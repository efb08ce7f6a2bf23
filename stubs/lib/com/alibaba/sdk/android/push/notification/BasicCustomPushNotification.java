package com.alibaba.sdk.android.push.notification;

/** Stand-in for Aliyun EMAS push's BasicCustomPushNotification: a notification style (settings kept). */
public class BasicCustomPushNotification {
    public boolean serverOptionFirst = true;
    public int remindType;

    public void setServerOptionFirst(boolean serverOptionFirst) {
        this.serverOptionFirst = serverOptionFirst;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }
}
