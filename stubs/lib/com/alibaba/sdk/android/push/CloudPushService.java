package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for Aliyun EMAS push's CloudPushService (the real SDK is served only by Aliyun's own repository).
 * The device id is generated once and kept in SharedPreferences; register() reports success on the main looper.
 * Pushes reach the app through the service set with setPushIntentService (see AliyunMessageIntentService).
 */
public class CloudPushService {
    private final SharedPreferences prefs;
    private Class<? extends AliyunMessageIntentService> pushIntentService;

    public CloudPushService(Context context) {
        prefs = context.getSharedPreferences("aliyun_push", Context.MODE_PRIVATE);
    }

    public void setPushIntentService(Class<? extends AliyunMessageIntentService> service) {
        pushIntentService = service;
    }

    public Class<? extends AliyunMessageIntentService> getPushIntentService() {
        return pushIntentService;
    }

    public synchronized String getDeviceId() {
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).commit();
        }
        return id;
    }

    public void register(Context context, CommonCallback callback) {
        String deviceId = getDeviceId();
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(deviceId));
    }
}
