package com.example.cwgj.pushlib.receiver;

import android.content.Context;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;

import java.util.Map;

import base.push.sdk.core.notice.NoticeData;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * Stand-in for the vendor push wrapper's message service (source-only module): hands each push Aliyun delivers
 * to RxBus as a NoticeData, under the tags the app subscribes to.
 */
public class MyMessageIntentService extends AliyunMessageIntentService {
    public static final String TAG_RECEIVED = "notification_rec", TAG_OPENED = "notification_opened",
            TAG_RECEIVED_IN_APP = "notification_received_in_app";

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        RxBus.getDefault().post(TAG_RECEIVED, new NoticeData(extraMap));
    }

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        RxBus.getDefault().post(TAG_OPENED, new NoticeData(toMap(extraMap)));
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap) {
        RxBus.getDefault().post(TAG_RECEIVED_IN_APP, new NoticeData(extraMap));
    }
}
