/*
 * Keeps the device list activity in step with Bluetooth adapter state broadcasts. When the adapter
 * turns on, it clears the list and starts an LE scan with the activity's callback. When the
 * adapter starts turning off, it stops that scan.
 */
package com.lanvalor.ywb.ui.bluetooth

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BlueToothStateReceiver(private val activity: BlueToothListActivity): BroadcastReceiver(){

    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without the state extra reads as 0, which matches no branch and is ignored.
        when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
            BluetoothAdapter.STATE_ON -> {
                activity.mXRecyclerViewHelper.clearData()
                activity.showLoading() // 打开加载动画
                activity.setmProgressContent("蓝牙设备搜索中")
                activity.btAdapter?.startLeScan(activity.mLeScanCallback); // 开始搜索蓝牙设备
            }
            // The scan stops as soon as shutdown begins. STATE_OFF and STATE_TURNING_ON change
            // nothing here.
            BluetoothAdapter.STATE_TURNING_OFF -> {
                activity.showShortToast("蓝牙已关闭！")
                activity.btAdapter?.stopLeScan(activity.mLeScanCallback) // 停止搜索蓝牙设备
            }
        }
    }
}
