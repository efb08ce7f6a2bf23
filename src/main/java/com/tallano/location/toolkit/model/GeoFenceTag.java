package com.tallano.location.toolkit.model;

public enum GeoFenceTag {
    ONLINE, OFFLINE
}
