package com.lanvalor.ywb.ui.bluetooth

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.lanvalor.ywb.ui.bluetooth.service.BleService

/**
 * 绑定BleService后连接页面选中的充电桩
 */
class BleServiceConnection(private val activity: DeviceConnectActivity) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        activity.bleService = (service as BleService.LocalBinder).service
        if (activity.bleService?.connect(activity.bleAddress) != true) {
            activity.showShortToast("充电桩蓝牙连接失败")
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        activity.bleService = null
    }
}
