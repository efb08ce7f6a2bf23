package com.tallano.location.toolkit.control;

import android.content.Context;

import com.tallano.location.toolkit.model.LocationConfig;

/**
 * 省电策略：判断用户当前是否活跃（在移动），不活跃时少扫描、少请求
 */
public interface BatterySavingManager {
    void init(Context context);

    boolean isActive();

    void startProfile(int interval, int delay, LocationConfig request);

    void stopProfile();
}
