/*
 * Builds and caches one shared Retrofit instance that converts JSON with Gson, adapts calls for
 * RxJava and sends them through an OkHttp client against PubUrls.hostUrl. getRetrofit creates it
 * lazily under double-checked locking, and clearAndResetRetrofit discards and rebuilds it,
 * re-reading the base URL. DefaultInterceptor reads the login flag and token from the shared MMKV
 * store kv on every request, so login changes apply without a rebuild. LoggingInterceptor prints
 * form fields, headers and timing to logcat.
 */
package com.lanvalor.ywb.network;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import app.util.TagLibLog;

import com.alibaba.fastjson.JSON;
import com.lanvalor.ywb.YwbApplication;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CareRetrofit {

    /**
     * volatile makes a thread that skips the lock in getRetrofit see a fully built instance, not a
     * half-published one.
     */
    private volatile static Retrofit retrofit;
    private static final String TAG = "CareRetrofit";
    /**
     * Shared default MMKV store; DefaultInterceptor reads the isLogin and loginToken keys from it.
     */
    public static MMKV kv = MMKV.defaultMMKV();

    private static void buildRetrofit() throws Exception {
        // As a network interceptor it runs after DefaultInterceptor, so BODY-level logs show the
        // added headers and the rewritten URL.
        HttpLoggingInterceptor retrofitLog = new HttpLoggingInterceptor(message -> TagLibLog.debugWithTag(TAG, "retrofitLog = " + message));
        retrofitLog.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(retrofitLog)
                .addInterceptor(new DefaultInterceptor()) // an application interceptor: it may send api.newayz.com calls to another host
                .retryOnConnectionFailure(true)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();

        // The quoted T and Z are matched as literal characters, so timestamps like
        // yyyy-MM-ddTHH:mm:ss.SSSZ parse with milliseconds.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .create();

        // The base URL is read only here, so a changed PubUrls.hostUrl takes effect after
        // clearAndResetRetrofit.
        retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .baseUrl(PubUrls.hostUrl)
                .build();
    }

    /**
     * If building throws, the exception is printed and retrofit stays null, so the next
     * getRetrofit call tries to build again.
     */
    public static void clearAndResetRetrofit() {
        retrofit = null;
        try {
            buildRetrofit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The outer null check avoids locking once built; the inner one stops two threads that both
     * saw null from building twice.
     */
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (CareRetrofit.class) {
                if (retrofit == null) {
                    try {
                        buildRetrofit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return retrofit;
    }


    public static class DefaultInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request originalRequest = chain.request();
            Request request;
            // A substring check, so subdomains containing that text also take the rewrite branch,
            // which adds none of the headers below.
            if (!originalRequest.url().host().contains("api.newayz.com")) {
                PackageManager packageManager = YwbApplication.getInstance().getPackageManager();
                PackageInfo packageInfo = null;
                try {
                    packageInfo = packageManager.getPackageInfo(YwbApplication.getInstance().getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                Request.Builder builder = originalRequest.newBuilder()
                        .addHeader("os", "Android")
                        .addHeader("appVersionName", packageInfo.versionName)
                        .url(originalRequest.url().toString());

                boolean isLogin = kv.decodeBool("isLogin", false);
                String token = kv.decodeString("loginToken", "");
                // Authorization needs both a true flag and a non-empty token; the raw token is
                // sent with no scheme prefix.
                if(isLogin && !TextUtils.isEmpty(token)){
                    builder.addHeader("Authorization", token);
                }
                request = builder.build();


            } else { // the api.newayz.com host comes from the newayz.host setting (default the code's own address)
                request = originalRequest.newBuilder().url(originalRequest.url().toString()
                        .replace("https://api.newayz.com/", System.getProperty("newayz.host", "https://api.newayz.com/"))).build();
            }

            return chain.proceed(request);
        }
    }


    public static class LoggingInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Each form field is logged by index as name=value; non-form bodies are not printed.
            if (request.body() instanceof FormBody) {//这里处理请求参数
                FormBody requestBody = (FormBody) request.body();
                for (int i = 0; i < requestBody.size(); i++) {
                    Log.i(TAG, "intercept: " + requestBody.name(i) + "=" + requestBody.value(i));
                }

            }
            // The nanoTime difference divided by 1e6 gives milliseconds, e.g. 12,500,000 ns logs
            // as 12.5ms.
            long t1 = System.nanoTime();
            Log.i(TAG, String.format("Sending request %s on %s%n%s",
                    request.url(), chain.connection(), request.headers()));
            Response response = chain.proceed(request);
            long t2 = System.nanoTime();
            //获取请求结果
            Log.i(TAG, String.format("Received response  in %.1fms for %s %n%s%n%d%n%s",
                    (t2 - t1) / 1e6d, response.request().url(), response.headers(), response.code(),
                    JSON.toJSONString(response.body())));
            return response;
        }
    }

}
