/*
 * Creates Retrofit implementations of API interfaces from the shared instance.
 */
package com.lanvalor.ywb.network;

public class CareHTTPService {
    public static <T> T getService(Class<T> tClass) {
        return CareRetrofit.getRetrofit().create(tClass);
    }
}
