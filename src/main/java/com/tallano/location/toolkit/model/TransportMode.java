package com.tallano.location.toolkit.model;

public enum TransportMode {
    AUTO, WALKING, DRIVING, RIDING
}
