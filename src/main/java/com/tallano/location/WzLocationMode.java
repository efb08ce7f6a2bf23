package com.tallano.location;

public enum WzLocationMode {
    HIGHT_ACCURACY, BATTERY_SAVING, INDOORS_BE, NORMAL_MODE, DEVICE_SENSORS
}
