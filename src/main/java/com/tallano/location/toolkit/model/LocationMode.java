package com.tallano.location.toolkit.model;

public enum LocationMode {
    NORMAL_MODE, HIGHT_ACCURACY, BATTERY_SAVING, DEVICE_SENSORS, INDOORS_BE
}
