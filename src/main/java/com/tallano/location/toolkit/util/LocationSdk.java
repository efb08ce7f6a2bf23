package com.tallano.location.toolkit.util;

import com.tallano.location.toolkit.model.LocationConfig;

public class LocationSdk {

    private static final LocationSdk INSTANCE = new LocationSdk();

    private LocationConfig option = new LocationConfig();

    public static LocationSdk getInstance() {

        return INSTANCE;
    }

    public LocationConfig getOption() {
        return option;
    }

    public void setOption(LocationConfig option) {
        this.option = option;
    }
}
