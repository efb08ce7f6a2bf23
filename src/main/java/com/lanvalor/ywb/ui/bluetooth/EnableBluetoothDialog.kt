/*
 * The dialog's right button asks the adapter to enable Bluetooth. If the adapter already reports
 * enabled, it starts the same list reset and scan as the state receiver.
 */
package com.lanvalor.ywb.ui.bluetooth

import app.ui.dialog.base.CommonDialog

class EnableBluetoothDialog(private val activity: BlueToothListActivity) :
        CommonDialog(activity, "在使用蓝牙时需要申请以下权限", "需要申请以下权限：\n蓝牙权限，用于蓝牙连接功能") {
    override fun onRightCallback() {
        activity.btAdapter?.enable()
        // enable() does not wait for the adapter to come on, so this check can fail straight after
        // the call.
        if (activity.btAdapter != null && activity.btAdapter?.isEnabled == true) {
            activity.mXRecyclerViewHelper.clearData()
            activity.showLoading() // 打开加载动画
            activity.setmProgressContent("蓝牙设备搜索中")
            activity.btAdapter?.startLeScan(activity.mLeScanCallback); // 开始搜索蓝牙设备
        }
    }
}
