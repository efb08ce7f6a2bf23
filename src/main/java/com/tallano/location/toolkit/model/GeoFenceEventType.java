package com.tallano.location.toolkit.model;

public enum GeoFenceEventType {
    ENTER, STAY, OUT
}
