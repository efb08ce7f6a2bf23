/*
 * Contract for an object that builds the Intent opening a permission settings screen; building it
 * may throw.
 */
package com.cybevan.xpermission.manufacturer;

import android.content.Intent;

/**
 * 跳转到对应权限设置界面的封装类
 */

public interface PermissionsPage {

    String PACK_TAG = "package";

    /**
     * 返回跳转到对应界面的intent
     */
    Intent settingIntent() throws Exception;
}
