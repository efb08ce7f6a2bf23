package com.alibaba.sdk.android.push.notification;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Aliyun EMAS push's CustomNotificationBuilder: keeps the notification styles by id (id must be > 0). */
public class CustomNotificationBuilder {
    private static final CustomNotificationBuilder INSTANCE = new CustomNotificationBuilder();
    private final Map<Integer, BasicCustomPushNotification> styles = new HashMap<>();

    public static CustomNotificationBuilder getInstance() {
        return INSTANCE;
    }

    public synchronized boolean setCustomNotification(int id, BasicCustomPushNotification notification) {
        if (id <= 0 || notification == null) return false;
        styles.put(id, notification);
        return true;
    }

    public synchronized BasicCustomPushNotification getCustomNotification(int id) {
        return styles.get(id);
    }
}
