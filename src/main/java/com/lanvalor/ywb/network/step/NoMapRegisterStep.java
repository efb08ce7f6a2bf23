/*
 * Single-method callback that takes no parameters.
 */
package com.lanvalor.ywb.network.step;

/**
 * 网络请求
 */

public interface NoMapRegisterStep {

    void registerStep();

}
