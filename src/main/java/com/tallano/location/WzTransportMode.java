package com.tallano.location;

public enum WzTransportMode {
    AUTO, WALKING, DRIVING, RIDING
}
