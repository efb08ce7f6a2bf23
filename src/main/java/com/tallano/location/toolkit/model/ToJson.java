package com.tallano.location.toolkit.model;

public interface ToJson {
    String toJsonString();
}
