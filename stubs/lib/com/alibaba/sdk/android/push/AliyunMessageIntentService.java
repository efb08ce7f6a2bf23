package com.alibaba.sdk.android.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Aliyun EMAS push's AliyunMessageIntentService: the push channel starts it with an Intent
 * (extras below: type, title, summary, extra parameters as a JSON object string) and it calls the matching
 * callback on the main thread.
 */
public abstract class AliyunMessageIntentService extends Service {
    public static final String EXTRA_TYPE = "aliyun.push.type", EXTRA_TITLE = "aliyun.push.title",
            EXTRA_SUMMARY = "aliyun.push.summary", EXTRA_EXTRA_MAP = "aliyun.push.extraMap";
    public static final String TYPE_NOTIFICATION = "notification", TYPE_OPENED = "notificationOpened",
            TYPE_RECEIVED_IN_APP = "notificationReceivedInApp";

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String type = intent.getStringExtra(EXTRA_TYPE), title = intent.getStringExtra(EXTRA_TITLE);
            String summary = intent.getStringExtra(EXTRA_SUMMARY), extra = intent.getStringExtra(EXTRA_EXTRA_MAP);
            if (TYPE_NOTIFICATION.equals(type)) onNotification(this, title, summary, toMap(extra));
            else if (TYPE_OPENED.equals(type)) onNotificationOpened(this, title, summary, extra);
            else if (TYPE_RECEIVED_IN_APP.equals(type)) onNotificationReceivedInApp(this, title, summary, toMap(extra));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static Map<String, String> toMap(String json) {
        Map<String, String> map = new LinkedHashMap<>();
        if (json == null || json.isEmpty()) return map;
        try {
            JSONObject o = new JSONObject(json);
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String k = keys.next();
                map.put(k, o.getString(k));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("push extra parameters are not a JSON object: " + json, e);
        }
        return map;
    }
}
