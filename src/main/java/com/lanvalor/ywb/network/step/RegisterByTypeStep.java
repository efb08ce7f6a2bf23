/*
 * Single-method callback taking a parameter map plus an int type.
 */
package com.lanvalor.ywb.network.step;

import java.util.Map;

/**
 * 网络请求
 */

public interface RegisterByTypeStep {

    void registerStep(Map<String, Object> map, int type);

}
