package com.lanvalor.ywb.ui.bluetooth

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lanvalor.ywb.ui.bluetooth.ChargeCmdConst.CMD_INFO
import com.lanvalor.ywb.ui.bluetooth.service.BleService
import kotlinx.android.synthetic.main.activity_tooth_set.*

/**
 * 接收BleService的广播：连接状态、服务发现（取读写特征并查询）、充电桩应答（显示到对应控件）
 */
class GattUpdateReceiver(private val activity: DeviceConnectActivity) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent) {
        when (intent.action) {
            BleService.ACTION_GATT_CONNECTED -> activity.showShortToast("充电桩蓝牙已连接")
            BleService.ACTION_GATT_DISCONNECTED -> {
                activity.notifyGattChar = null
                activity.writeGattChar = null
                activity.showShortToast("充电桩蓝牙已断开")
            }
            BleService.ACTION_GATT_SERVICES_DISCOVERED -> {
                activity.gattServices = activity.bleService?.supportedGattServices
                activity.getGatt()
            }
            BleService.ACTION_DATA_AVAILABLE -> intent.getByteArrayExtra(BleService.EXTRA_DATA)?.let {
                onData(if (activity.isNotifyHex) it.joinToString("") { b -> "%02X".format(b) } else String(it))
            }
        }
    }

    /** 应答格式 "+X:值1,值2"，按指令写到页面 */
    private fun onData(data: String) {
        val cmd = CMD_INFO.values().firstOrNull { it.result.isNotEmpty() && data.contains(it.result) } ?: return
        val value = data.substringAfter(cmd.result).lineSequence().first().trim()
        val parts = value.split(",").map { it.trim().trim('"') }
        with(activity) {
            when (cmd) {
                CMD_INFO.GET_ALSW -> {
                    isAlswOpen = value == "1"
                    cb_alsw.isChecked = isAlswOpen
                    setTextAndColor(cb_alsw, if (isAlswOpen) "开启" else "关闭")
                }
                CMD_INFO.GET_APP -> {
                    isAppOpen = value == "1"
                    cb_app.isChecked = isAppOpen
                    setTextAndColor(cb_app, if (isAppOpen) "开启" else "关闭")
                }
                CMD_INFO.GET_KEY0 -> {
                    key0TwoValue = parts.getOrElse(1) { "" }
                    setTextAndColor(tv_key0, parts[0])
                    setTextAndColor(tv_key0_offset, key0TwoValue)
                }
                CMD_INFO.GET_KEY1 -> {
                    key1TwoValue = parts.getOrElse(1) { "" }
                    setTextAndColor(tv_key1, parts[0])
                    setTextAndColor(tv_key1_offset, key1TwoValue)
                }
                else -> {
                    val index = resultCmdList.indexOf(cmd.result)
                    if (index < 0) return
                    val text = when (cmd) {
                        CMD_INFO.GET_NTC0 -> parts.joinToString("-")
                        CMD_INFO.GET_SIGN -> {
                            signValue = parts[0]
                            "${signValue}分钟"
                        }
                        CMD_INFO.GET_SCRAM -> if (parts[0] == "0") "自锁按钮" else "非自锁按钮" // ChargeScramTypeView: 0 自锁, 1 非自锁
                        else -> parts[0]
                    }
                    setTextAndColor(resultTextList[index], text)
                }
            }
        }
    }
}
