package com.tallano.location.toolkit.model;

import org.json.JSONObject;

public interface MakeJSONObject {
    JSONObject makeJSONObject();
}
