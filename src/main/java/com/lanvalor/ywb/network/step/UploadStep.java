/*
 * Single-method callback that receives one multipart body part.
 */
package com.lanvalor.ywb.network.step;

import okhttp3.MultipartBody;

/**
 * 网络请求
 */

public interface UploadStep {

    void registerStep(MultipartBody.Part part);

}
