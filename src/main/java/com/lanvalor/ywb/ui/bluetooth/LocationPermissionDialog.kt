/*
 * Explains the location permission that BLE needs. The right button either re-runs the activity's
 * permission check or opens settings with a prompt.
 */
package com.lanvalor.ywb.ui.bluetooth

import android.os.Build
import app.util.MapNavigator
import app.ui.dialog.base.CommonDialog

class LocationPermissionDialog(private val activity: BlueToothListActivity) : CommonDialog(activity,
        "在使用蓝牙BLE时需要申请以下权限", "需要申请以下权限：\n定位权限，用于蓝牙BLE连接功能") {

    override fun onRightCallback() {
        if (activity.permissionType == 1){
            activity.isPermissEnable()
        }else{
            // Above SDK 30, the prompt names the location scanning permission; for SDK 30 and
            // below, it names the plain location permission.
            val is30 = Build.VERSION.SDK_INT>30
            val str = String.format("请到应用设置权限页面打开%s权限，继续使用",if(is30) "定位扫描权限" else "定位权限")
            MapNavigator.openNavigationSettings(activity,str)
        }
    }
}
