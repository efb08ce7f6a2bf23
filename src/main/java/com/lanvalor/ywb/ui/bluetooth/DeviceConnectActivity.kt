/*
 * Lets the user read and change a charging pile's settings over a Bluetooth LE link. initView
 * binds BleService through BleServiceConnection and registers GattUpdateReceiver for a fixed set
 * of GATT broadcast actions. getGatt then picks one write characteristic and one notify
 * characteristic and sends the first read commands. A tap on a row either sends that row's read
 * command, or opens the fly_set edit panel, which builds a set command on confirm and reads the
 * value back 200 ms later. Restart requests go through BlueToothImpl, with a 3-second throttle
 * between them.
 */
package com.lanvalor.ywb.ui.bluetooth

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.Color
import android.text.InputType
import android.view.View
import android.widget.TextView

import butterknife.OnClick

import app.util.HighlightUtil
import app.util.KeyboardUtil
import app.util.TagLibLog

import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.impl.BlueToothImpl
import com.lanvalor.ywb.network.view.home.CommonResStringView
import com.lanvalor.ywb.ui.BaseActivity
import com.lanvalor.ywb.ui.bluetooth.service.BleService
import com.lanvalor.ywb.view.ChargeScramTypeView
import com.gyf.immersionbar.ImmersionBar

import kotlinx.android.synthetic.main.activity_tooth_set.*

/**
 * 充电桩蓝牙配置界面
 */
class DeviceConnectActivity : BaseActivity(), CommonResStringView {
    var isNotifyHex = false
    // Current switch states; tapping a switch sends the opposite value, so false sends "1" and
    // true sends "0".
    var isAlswOpen = false
    var isAppOpen = false
    // Set true by commonRes after a restart request succeeds; within the throttle window it only
    // picks which wait message is shown.
    private var isReStart = false
    // Time in ms of the last restart request; 0 means no request is pending. showError resets it
    // to 0 for BlueToothImpl errors so the user can retry at once.
    private var oldReStartTime = 0L
    var bleService: BleService? = null
    var rssi = 0
    var gattServices: MutableList<BluetoothGattService>? = null
    var bleAddress: String? = null
    // Row being edited in fly_set; the confirm handler uses it to pick the key/offset format and
    // to read the value back.
    private var curTextView: TextView? = null
    // Parallel with resultTextList, so entry i here pairs with the TextView at index i. A pair is
    // added only when its result string is not yet present, so the first TextView registered for a
    // result keeps it. For example, tv_key0 and tv_key0_offset both use GET_KEY0, so only the
    // first of them is registered.
    val resultCmdList = ArrayList<String>()
    val resultTextList = ArrayList<TextView>()
    var key0TwoValue = ""
    var signValue = ""
    var key1TwoValue = ""
    // Commands behind the open edit panel; both stay LC_NORMAL until a row opens the panel.
    private var curSetCmd: ChargeCmdConst.CMD_INFO = ChargeCmdConst.CMD_INFO.LC_NORMAL
    private var curGetCmd: ChargeCmdConst.CMD_INFO = curSetCmd

    override fun getLayoutId() = R.layout.activity_tooth_set
    override fun initPresenter() {}

    // Created on first use with this activity as its view, so its outcomes arrive in commonRes,
    // showError, showLoading and hideLoading.
    private val blueToothImpl: BlueToothImpl by lazy {
        BlueToothImpl(this)
    }

    // BIND_AUTO_CREATE starts the service if it is not running; the same conn instance is needed
    // later by unbindService.
    private fun bindBleService() {
        val gattServiceIntent = Intent(this, BleService::class.java)
        bindService(gattServiceIntent, conn, Context.BIND_AUTO_CREATE)
    }

    // Lazy, so bindService and unbindService in onDestroy get the same ServiceConnection object,
    // which unbinding requires.
    private val conn: ServiceConnection by lazy {
        BleServiceConnection(this)
    }

    override fun initView() {
        setBarTitle("充电桩配置")
        // Runs before binding, so bleAddress is already set when the service connection callback
        // arrives on the main thread later.
        init()
        bindBleService()
        registerReceiver(mbtBroadcastReceiver, makeGattUpdateIntentFilter())
        // Returning true consumes every touch on the edit overlay, so taps do not reach the rows
        // beneath it.
        fly_set.setOnTouchListener { _, _ ->
            true
        }
    }

    // Walks every characteristic of every service in gattServices and keeps the first one that
    // allows write-without-response and the first one that allows notify. Once both are known, it
    // sends the SN and PSN reads at once, the ALSW read after 200 ms and the APP read after 300
    // ms. The return inside the inline forEach then leaves getGatt itself, not only the lambda. If
    // both were already set by an earlier call, the very first characteristic triggers these reads
    // again.
    internal fun getGatt() {
        gattServices?.forEach { gattService ->
            gattService.characteristics.forEach { gattCharacter ->
                val thisCharacter = gattService.getCharacteristic(gattCharacter.uuid)
                val chaProperty = thisCharacter.properties

                //可写
                if (chaProperty and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE > 0) {
                    if (writeGattChar == null) {
                        writeGattChar = thisCharacter
                    }
                }
                //可提示
                if (chaProperty and BluetoothGattCharacteristic.PROPERTY_NOTIFY > 0) {
                    if (notifyGattChar == null) {
                        notifyGattChar = thisCharacter
                    }
                }
                if (writeGattChar != null && notifyGattChar != null) {
                    // isOnClick = false forces sendCmd down its read branch whatever the row
                    // currently shows.
                    sendCmd(tv_sn_no, ChargeCmdConst.CMD_INFO.GET_SN, ChargeCmdConst.CMD_INFO.SET_SN, isOnClick = false)
                    sendCmd(tv_charge_no, ChargeCmdConst.CMD_INFO.GET_PSN, ChargeCmdConst.CMD_INFO.SET_PSN, isOnClick = false)
                    sendDataDelay(cb_alsw, ChargeCmdConst.CMD_INFO.GET_ALSW.cmd)
                    sendDataDelay(cb_app, ChargeCmdConst.CMD_INFO.GET_APP.cmd, 300)
                    return
                }
            }
        }
    }

    private fun init() {
        // Null when the starting Intent has no EXTRAS_DEVICE_ADDRESS extra.
        bleAddress = intent.extras?.getString(EXTRAS_DEVICE_ADDRESS)
    }


    // The receiver is called only for these six action strings.
    private fun makeGattUpdateIntentFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED")
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED")
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED")
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE")
        intentFilter.addAction("com.example.bluetooth.le.BATTERY_LEVEL_AVAILABLE")
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_RSSI")
        return intentFilter
    }


    // True only when both characteristics have been chosen by getGatt; it does not query the link
    // itself.
    private fun isConnect()=notifyGattChar!=null&&writeGattChar!=null

    /**
     * 去取值命令和设置值命令
     */
    private fun sendCmd(textView: TextView, getCmd: ChargeCmdConst.CMD_INFO, setCmd: ChargeCmdConst.CMD_INFO, isOnClick: Boolean = true) {
        if (isConnect()) {
            // The read branch runs while the row still shows the placeholder "点击查看", or for any
            // call with isOnClick = false; a row that already holds a value opens the editor
            // instead.
            if (textView.text.toString() == "点击查看" || !isOnClick) {
                if (!resultCmdList.contains(getCmd.result)) {
                    resultCmdList.add(getCmd.result)
                    resultTextList.add(textView)
                }
                sendData(getCmd.cmd)
            } else {
                //开启设置界面
                if (isOnClick) {
                    when (setCmd) {
                        // LC_NORMAL marks a value that cannot be changed, for example the rscp
                        // row.
                        ChargeCmdConst.CMD_INFO.LC_NORMAL -> {
                            showShortToast("暂时不支持修改")
                        }
                        // The scan type is chosen from a dialog rather than typed into fly_set.
                        ChargeCmdConst.CMD_INFO.SET_SCRAM -> {
                            chargeScramTypeView.showWithNaviHeight(ImmersionBar.getNavigationBarHeight(this))
                            ImmersionBar.with(this, chargeScramTypeView)
                                .navigationBarColor(R.color.white).init()
                        }
                        else -> {
                            curTextView = textView
                            curSetCmd = setCmd
                            curGetCmd = getCmd
                            val isSignOrNtc = setCmd == ChargeCmdConst.CMD_INFO.SET_SIGN || setCmd == ChargeCmdConst.CMD_INFO.SET_NTC0
                            when {
                                // Key and offset rows share SET_KEY0 or SET_KEY1, so the title is
                                // chosen by view id rather than by command.
                                tv_key0.id == textView.id -> {
                                    tv_title.text = "鉴权地址"
                                }
                                tv_key0_offset.id == textView.id -> {
                                    tv_title.text = "鉴权偏移量"
                                }
                                tv_key1.id == textView.id -> {
                                    tv_title.text = "业务密钥"
                                }
                                tv_key1_offset.id == textView.id -> {
                                    tv_title.text = "业务偏移量"
                                }
                                else -> {
                                    // Other titles come from the command's label with "设置"
                                    // removed; a label "设置X" gives "X".
                                    tv_title.text = setCmd.`val`.replace("设置", "")
                                }
                            }
                            ed_value2.visibility = View.GONE
                            ed_value1.setText("")
                            ed_value1.hint = "请输入"
                            ed_value2.setText("")
                            ed_value2.hint = "请输入"
                            when (setCmd) {
                                ChargeCmdConst.CMD_INFO.SET_NTC0 -> {
                                    ed_value2.visibility = View.VISIBLE
                                    // The NTC row is expected to read "middle-high"; for example
                                    // "60-80" puts 60 and 80 into the two fields.
                                    val list = textView.text.toString().split("-")
                                    ed_value1.hint = "请输入中温点"
                                    ed_value2.hint = "请输入高温点"
                                    ed_value1.setText(list[0])
                                    ed_value2.setText(list[1])
                                }
                                ChargeCmdConst.CMD_INFO.SET_SIGN -> {
                                    ed_value1.hint = "请输入分钟数"
                                    // Removes the minutes suffix, so "5分钟" becomes "5".
                                    ed_value1.setText(textView.text.toString().replace("分钟", ""))
                                }
                                else -> {
                                    ed_value1.setText(textView.text.toString())
                                }
                            }
                            if (isSignOrNtc) {
                                ed_value1.inputType = InputType.TYPE_CLASS_NUMBER
                                ed_value2.inputType = InputType.TYPE_CLASS_NUMBER
                            } else {
                                ed_value1.inputType = InputType.TYPE_CLASS_TEXT
                                ed_value2.inputType = InputType.TYPE_CLASS_TEXT
                            }
                            // Showing fly_set opens the editor; btn_left and btn_right hide it
                            // again.
                            fly_set.visibility = View.VISIBLE
                        }
                    }
                }

            }
        } else if (isOnClick) {
            showShortToast("充电桩蓝牙未连接请确认连接")
        }
    }

    internal var notifyGattChar: BluetoothGattCharacteristic? = null
    internal var writeGattChar: BluetoothGattCharacteristic? = null

    // Returns false without writing until both characteristics are known. Each call turns on
    // notifications for both characteristics, stores the string as the write characteristic's
    // value and writes it; callers here ignore the result.
    private fun sendData(data: String): Boolean {
        if (notifyGattChar == null || writeGattChar == null) return false
        TagLibLog.debug("aaaaa 发送命令="+data)
        bleService?.bluetoothGatt?.setCharacteristicNotification(notifyGattChar, true)
        bleService?.bluetoothGatt?.setCharacteristicNotification(writeGattChar, true)
        writeGattChar?.setValue(data)
        bleService?.bluetoothGatt?.writeCharacteristic(writeGattChar)
        return true
    }

    // The view serves only as a handler for the delay; a 200 ms default puts a read this long
    // after the write that came before it.
    private fun sendDataDelay(textView: TextView, cmd: String, time: Long = 200) {
        textView.postDelayed({
            sendData(cmd)
        }, time)
    }

    // Lazy, so initView registers the same receiver instance that onDestroy unregisters.
    private val mbtBroadcastReceiver: GattUpdateReceiver by lazy {
        GattUpdateReceiver(this)
    }

    internal fun setTextAndColor(textView: TextView, value: String) {
        textView.text = value
        // Sets the value in dark grey (#333333).
        textView.setTextColor(Color.parseColor("#333333"))
    }

    override fun commonRes(response: String?) {
        showShortToast("重启命令发送成功")
        isReStart = true
    }

    // Only BlueToothImpl failures clear the restart throttle; every error is shown as a toast.
    override fun showError(errMsg: String?, clazz: Class<*>?) {
        if (clazz == BlueToothImpl::class.java) {
            oldReStartTime = 0L
        }
        showShortToast(errMsg)
    }

    override fun showLoading(clazz: Class<*>?) {
        super<BaseActivity>.showLoading()
    }

    override fun hideLoading(clazz: Class<*>?) {
        super<BaseActivity>.loadingDismiss()
    }


    @OnClick(R.id.btn_right, R.id.btn_left, R.id.cb_alsw, R.id.cb_app,
        R.id.tv_charge_no, R.id.tv_key0, R.id.tv_key0_offset, R.id.tv_key1, R.id.tv_key1_offset,
        R.id.tv_ntc0, R.id.tv_rscp, R.id.tv_scram, R.id.tv_server0, R.id.tv_sign,
        R.id.tv_sn_no, R.id.tv_more, R.id.tv_restart,R.id.tv_volume)
    fun onClick(v: View) {
        when (v.id) {
            R.id.tv_restart -> {
                // A restart is allowed when none was sent before or more than 3000 ms have passed.
                // For example, a request sent at t=0 blocks a tap at 2000 ms with a wait message,
                // while a tap at 3500 ms sends again.
                if (oldReStartTime==0L||System.currentTimeMillis() - oldReStartTime > 3000) {
                    isReStart = false
                    if (isConnect()) {
                        // The pile number must have been read first, because its text is what
                        // registerStep receives.
                        if (tv_charge_no.text.toString() == "点击查看") {
                            showShortToast("请先获取充电桩编号")
                        } else {
                            oldReStartTime = System.currentTimeMillis()
                            blueToothImpl.registerStep(tv_charge_no.text.toString())
                        }
                    } else {
                        showShortToast("充电桩蓝牙未连接请确认连接")
                    }
                } else {
                    showShortToast(if (isReStart) "设备重启中,请稍后" else "发送请求命令中,请稍后")
                }

            }

            /************************************more*********************************************/
            R.id.tv_more -> {
                // Hides the "more" entry and shows the extra settings section.
                rly_more.visibility = View.GONE
                lyt_more.visibility = View.VISIBLE
            }
            /************************************取值*********************************************/
            //业务音量
            R.id.tv_volume -> {
                showShortToast("暂时不支持该功能")
            }
            //充电桩编号
            R.id.tv_charge_no -> {
                sendCmd(tv_charge_no, ChargeCmdConst.CMD_INFO.GET_PSN, ChargeCmdConst.CMD_INFO.SET_PSN)
            }
            //设备编号
            R.id.tv_sn_no -> {
                sendCmd(tv_sn_no, ChargeCmdConst.CMD_INFO.GET_SN, ChargeCmdConst.CMD_INFO.SET_SN)
            }
            //域名0
            R.id.tv_server0 -> {
                sendCmd(tv_server0, ChargeCmdConst.CMD_INFO.GET_SERVER, ChargeCmdConst.CMD_INFO.SET_SERVER)
            }
            //温控点
            R.id.tv_ntc0 -> {
                sendCmd(tv_ntc0, ChargeCmdConst.CMD_INFO.GET_NTC0, ChargeCmdConst.CMD_INFO.SET_NTC0)
            }
            //密钥0
            R.id.tv_key0, R.id.tv_key0_offset -> {
                // The key row and its offset row share one read command and one set command; only
                // the TextView passed differs.
                sendCmd(if (v.id == tv_key0.id) tv_key0 else tv_key0_offset, ChargeCmdConst.CMD_INFO.GET_KEY0, ChargeCmdConst.CMD_INFO.SET_KEY0)
            }
            //信号强度（rscp）
            R.id.tv_rscp -> {
                sendCmd(tv_rscp, ChargeCmdConst.CMD_INFO.GET_RSCP, ChargeCmdConst.CMD_INFO.LC_NORMAL)
            }
            //心跳时间
            R.id.tv_sign -> {
                sendCmd(tv_sign, ChargeCmdConst.CMD_INFO.GET_SIGN, ChargeCmdConst.CMD_INFO.SET_SIGN)
            }
            //扫码时间
            R.id.tv_scram -> {
                sendCmd(tv_scram, ChargeCmdConst.CMD_INFO.GET_SCRAM, ChargeCmdConst.CMD_INFO.SET_SCRAM)
            }
            //密钥1
            R.id.tv_key1, R.id.tv_key1_offset -> {
                sendCmd(if (v.id == tv_key1.id) tv_key1 else tv_key1_offset, ChargeCmdConst.CMD_INFO.GET_KEY1, ChargeCmdConst.CMD_INFO.SET_KEY1)
            }
            /************************************设置*********************************************/
            //电子锁
            R.id.cb_alsw -> {
                // Writes the opposite of the current state, then reads the switch back 200 ms
                // later.
                sendData(ChargeCmdConst.CMD_INFO.SET_ALSW.getCmd(if (!isAlswOpen) "1" else "0"))
                sendDataDelay(cb_alsw, ChargeCmdConst.CMD_INFO.GET_ALSW.cmd)
            }
            //APP
            R.id.cb_app -> {
                sendData(ChargeCmdConst.CMD_INFO.SET_APP.getCmd(if (!isAppOpen) "1" else "0"))
                sendDataDelay(cb_app, ChargeCmdConst.CMD_INFO.GET_APP.cmd)
            }
            //取消
            R.id.btn_left -> {
                KeyboardUtil.hideKeyboard(ed_value1, this)
                KeyboardUtil.hideKeyboard(ed_value2, this)
                fly_set.visibility = View.GONE
            }
            //确定
            R.id.btn_right -> {
                val editText1 = ed_value1.text.toString().trim()
                val editText2 = ed_value2.text.toString().trim()
                val ed1Hint = ed_value1.hint.toString()
                // An empty field shows its own hint as the error, or "输入不能为空" when the hint is the
                // generic "请输入".
                if (editText1.isEmpty()) {
                    showShortToast(if ("请输入" == ed1Hint) "输入不能为空" else ed1Hint)
                    return
                }
                val ed2Hint = ed_value2.hint.toString()
                if (ed_value2.visibility == View.VISIBLE) {
                    if (editText2.isEmpty()) {
                        showShortToast(if ("请输入" == ed2Hint) "输入不能为空" else ed2Hint)
                        return
                    }
                }
                // The default argument is the first field. NTC sends "a,b". A server address must
                // pass isServerAddress and is sent quoted with ",80", so host becomes
                // "\"host\",80". Every other input must pass isDigitOrEnglish.
                var cmd = curSetCmd.getCmd(editText1)
                if (curSetCmd == ChargeCmdConst.CMD_INFO.SET_NTC0) {
                    cmd = curSetCmd.getCmd("$editText1,$editText2")
                } else if (curSetCmd == ChargeCmdConst.CMD_INFO.SET_SERVER) {
                    if (!HighlightUtil.isServerAddress(editText1)) {
                        showShortToast("请输入合法的鉴权地址")
                        return
                    }
                    cmd = curSetCmd.getCmd("\"$editText1\",80")
                } else if (!HighlightUtil.isDigitOrEnglish(editText1)) {
                    showShortToast("请输入只包含数组或者英文的内容")
                    return
                }
                //充电桩编号只能为数字或者大写英文
                if (curSetCmd == ChargeCmdConst.CMD_INFO.SET_SN || curSetCmd == ChargeCmdConst.CMD_INFO.SET_PSN) {
                    // Pile and device numbers are sent in upper case, so "ab12" is sent as "AB12".
                    cmd = curSetCmd.getCmd(editText1.toUpperCase())
                } else if (curTextView != null) {
                    // Key commands pair the edited value with the other row's current text. For
                    // example, editing tv_key0 to k while tv_key0_offset shows 8 sends
                    // "\"k\",\"8\"".
                    cmd = when {
                        tv_key0.id == curTextView!!.id -> {
                            curSetCmd.getCmd("\"$editText1\",\"${tv_key0_offset.text}\"")
                        }
                        tv_key0_offset.id == curTextView!!.id -> {
                            curSetCmd.getCmd("\"${tv_key0.text}\",\"${editText1}\"")
                        }
                        tv_key1.id == curTextView!!.id -> {
                            curSetCmd.getCmd("\"$editText1\",\"${tv_key1_offset.text}\"")
                        }
                        tv_key1_offset.id == curTextView!!.id -> {
                            curSetCmd.getCmd("\"${tv_key1.text}\",\"${editText1}\"")
                        }
                        else -> {
                            cmd
                        }
                    }
                }
                // Writes the set command, then reads the edited value back 200 ms later with
                // curGetCmd.
                sendData(cmd)
                if (curTextView != null) {
                    sendDataDelay(curTextView!!, curGetCmd.cmd)
                }
                KeyboardUtil.hideKeyboard(ed_value1, this)
                KeyboardUtil.hideKeyboard(ed_value2, this)
                fly_set.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    // Created on first use; picking a type sends SET_SCRAM with that type, then reads tv_scram
    // back 200 ms later.
    private val chargeScramTypeView:ChargeScramTypeView by lazy {
        ChargeScramTypeView(this,ImmersionBar.getNavigationBarHeight(this)).apply {
            setDialogListener { type, s ->
                val cmd = ChargeCmdConst.CMD_INFO.SET_SCRAM.getCmd(type.toString())
                sendData(cmd)
                sendDataDelay(this@DeviceConnectActivity.tv_scram, ChargeCmdConst.CMD_INFO.GET_SCRAM.cmd)
            }
            setOnDismissListener {
            }
        }
    }

    // Closes the GATT link, then releases the same conn and receiver instances that initView bound
    // and registered.
    override fun onDestroy() {
        super.onDestroy()
        bleService?.closeGatt(bleService?.bluetoothGatt)
        unbindService(conn)
        unregisterReceiver(mbtBroadcastReceiver)
    }

    companion object {
        const val DEVICE_BATTERY = "device.battery.level"
        const val FIND_DEVICE_ALARM_ON = "find.device.alarm.on"
        const val CANCEL_DEVICE_ALARM = "find.device.cancel.alarm"
        const val DISCONNECT_DEVICE = "find.device.disconnect"
        const val EXTRAS_DEVICE_NAME = "DEVICE_NAME"
        /**
         * Intent extra key that init reads to get bleAddress.
         */
        const val EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS"
    }
}
