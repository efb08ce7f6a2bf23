package com.tallano.location.toolkit.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 定位服务地址。服务器根地址取自 Java 系统属性 "tallano.location.host"，默认为 SDK 自己的地址。
 */
public final class ReportUrlResolver {
    /** 服务器根地址，定位与场景请求共用 */
    public static String host() {
        return System.getProperty("tallano.location.host", "https://api.geo-service.example/");
    }

    /**
     * 定位（轨迹）请求地址：option 里设置了 traceUrl 时用它
     */
    public static String getTraceUrl(Context context, String traceUrl) {
        return TextUtils.isEmpty(traceUrl) ? host() + "positioning/hub/v1/track_points" : traceUrl;
    }

    /**
     * 定位结果转发地址（逗号分隔）；未设置时不转发
     */
    public static String getReportUrls(Context context, String reportUrls) {
        return TextUtils.isEmpty(reportUrls) ? "" : reportUrls;
    }
}
