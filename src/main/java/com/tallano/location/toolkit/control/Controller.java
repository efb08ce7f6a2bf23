package com.tallano.location.toolkit.control;

import com.tallano.location.toolkit.model.DeviceInfo2;
import com.tallano.location.toolkit.model.LocationConfig;

public interface Controller {
    void init(DeviceInfo2 config);

    boolean isRunning();

    void start(int interval, int delay, LocationConfig request);

    void stop();

    void onDestroy();

    void process();
}
