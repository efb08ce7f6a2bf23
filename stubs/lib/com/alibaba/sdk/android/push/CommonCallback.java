package com.alibaba.sdk.android.push;

/** Stand-in for Aliyun EMAS push (com.aliyun.ams:alicloud-android-push, not on Maven Central): result callback. */
public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
