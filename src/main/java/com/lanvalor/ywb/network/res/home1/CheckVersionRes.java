package com.lanvalor.ywb.network.res.home1;

/**
 * Version-check result: update and forced-update flags, newest and minimum version strings, a
 * download URL and description text.
 */
public class CheckVersionRes {

    /**
     * needUpdate：是否需要更新
     * forceUpdate： 是否需要强制更新
     * newVersion：最新版本号
     * minVersion：支持的最低版本号
     * apkUrl：apk地址
     * updateDescription：更新描述
     */
    public boolean needUpdate;
    public boolean forceUpdate;
    public String newVersion;
    public String minVersion;
    public String apkUrl;
    public String updateDescription;

}
