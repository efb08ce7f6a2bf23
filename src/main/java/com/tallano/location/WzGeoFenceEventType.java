package com.tallano.location;

public enum WzGeoFenceEventType {
    CREATE_ERR, CREATED, ENTER, STAY, OUT
}
