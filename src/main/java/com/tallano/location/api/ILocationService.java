package com.tallano.location.api;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 定位服务的实现，WzService 把生命周期转交给它
 */
public interface ILocationService {
    IBinder onBind(Intent intent);

    String getVersion();

    int getVersionCode();

    int onStartCommand(Intent intent, int flags, int startId);

    boolean onUnBind(Intent intent);

    void onCreate(Context context);

    void onDestroy();
}
