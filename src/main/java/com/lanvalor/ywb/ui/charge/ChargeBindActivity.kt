/*
 * Binds a device serial number to a charging pile, or edits an existing binding when a serial
 * number comes in the launching intent. initPresenter reads the intent extras first, then initView
 * picks bind or edit mode and, when a station id was passed in, fills and locks the station and
 * pile fields. The serial number is typed or comes back from a camera scan through
 * onActivityResult. The station arrives as a ChargeListEntity posted on EventBus after
 * ChargeListActivity is opened, and the pile comes from the popup window. Submitting checks the
 * fields, sends pileId, sn and locationNum to BindChargeItemImpl, and commonRes then posts an
 * event and closes the screen.
 */
package com.lanvalor.ywb.ui.charge

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import butterknife.OnClick

import app.ui.dialog.base.CommonDialog
import app.util.MapNavigator
import app.scan.ScanLauncher
import app.model.bean.ReservedBean
import app.model.bean.TimestampBean

import com.blankj.utilcode.util.PermissionUtils
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.impl.BindChargeItemImpl
import com.lanvalor.ywb.network.res.ChargeListEntity
import com.lanvalor.ywb.network.view.home.CommonResStringView
import com.lanvalor.ywb.ui.BaseActivity
import com.lanvalor.ywb.ui.BindScanActivity
import com.lanvalor.ywb.view.ChargeItemPopWin
import com.gyf.immersionbar.ImmersionBar

import org.greenrobot.eventbus.Subscribe

import kotlinx.android.synthetic.main.activity_charge_bind.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode

import java.util.HashMap

class ChargeBindActivity : BaseActivity(), CommonResStringView {

    override fun getLayoutId(): Int = R.layout.activity_charge_bind
    /**
     * The station picked through EventBus. It stays null when the station came in the intent, and
     * it is used to compare later picks and to load piles.
     */
    private var userParkListEntity: ChargeListEntity? = null
    /**
     * Which tip dialog is showing: 1 means the permission can be asked for again, 2 means it was
     * denied forever and settings must be opened. The shared dialog's callbacks read this value.
     */
    private var type = 1
    private var commonDialog: CommonDialog? = null
    /**
     * Set only after a camera grant in this screen, so later scans skip the permission request.
     */
    private var isGrantedAll = false
    private var stationId = ""
    private var stationName = ""
    private var locationNum = ""
    private var chargeName = ""
    /**
     * Stays 0 until a pile is picked or a "pileId" extra is given, and is sent as it stands.
     */
    private var pileId = 0L
    /**
     * A non-empty serial from the intent means edit mode. It decides the title, the button text,
     * which API call is made and which event is posted on success.
     */
    private var serialNumber = ""
    private val bindChargeItemImpl by lazy { BindChargeItemImpl(this) }
    /**
     * Built on the first pile pick. A picked entry puts its label in the pile field and its id in
     * pileId, and dismissing turns the arrow back down.
     */
    private val orderStatusView by lazy {
        ChargeItemPopWin(this, ImmersionBar.getNavigationBarHeight(this)).apply {
            setDatePickedListener { value, id ->
                this@ChargeBindActivity.tv_charge_item.text = value
                pileId = id
            }
            setOnDismissListener {
                this@ChargeBindActivity.tv_charge_item.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.ic_pop_bottom_arrow,
                    0
                )
            }
        }
    }

    /**
     * The serial number is checked first, so edit mode posts only TimestampBean even when a
     * station was also passed. Bind mode with a preset station posts ReservedBean. With neither
     * value set there is no toast and no event, but the screen still finishes.
     */
    override fun commonRes(response: String?) {
        if (serialNumber.isNotEmpty()) {
            showShortToast("更新成功")
            EventBus.getDefault().post(TimestampBean())
        } else if (stationId.isNotEmpty()) {
            showShortToast("绑定成功")
            EventBus.getDefault().post(ReservedBean())
        }
        finish()
    }

    /**
     * Must run before initView, which reads these fields; missing extras become "" or 0L.
     */
    override fun initPresenter() {
        stationId = intent?.getStringExtra("stationId") ?: ""
        stationName = intent?.getStringExtra("stationName") ?: ""
        locationNum = intent?.getStringExtra("locationNum") ?: ""
        chargeName = intent?.getStringExtra("chargeName") ?: ""
        serialNumber = intent?.getStringExtra("serialNumber") ?: ""
        pileId = intent?.getLongExtra("pileId", 0L) ?: 0L
    }

    override fun initView() {
        // Paired with unregister in onDestroy, so station events arrive only while this screen
        // exists.
        EventBus.getDefault().register(this)
        if (serialNumber.isEmpty()) {
            setBarTitle("绑定充电桩")
        } else {
            setBarTitle("编辑充电桩")
            tv_bind_charge.text = "确认更新"
            et_scan_sn.setText(serialNumber)
        }
        tv_charge_name.text = kv.decodeString("loginNickName")
        // With a preset station the dropdown arrows are cleared, matching the early returns in
        // onClick that block picking again.
        if (stationId.isNotEmpty()) {
            tv_charge.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            tv_charge_item.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            tv_charge.text = stationName
            tv_charge_item.text = chargeName
            tv_car_no.setText(locationNum)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both scan codes land here: 1001 after a fresh grant and 1002 when already granted. The
        // text under "code" replaces the serial field, and a missing bundle leaves the field
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode in 1001..1002) {
            val bundle: Bundle? = data?.extras
            if (bundle != null) {
                val value = bundle.getString("code")
                et_scan_sn.setText(value)
            }
        }
    }

    @OnClick(
        R.id.iv_scan,
        R.id.cardView_bind,
        R.id.cc_charge,
        R.id.cc_charge_item,
    )
    fun onClick(v: View) {
        when (v.id) {
            R.id.cardView_bind -> {
                // The checks stop at the first failure. For example, a filled serial with tv_error
                // visible shows the second message even if no station is chosen.
                if (et_scan_sn.text.toString().isEmpty()) {
                    showShortToast("请输入设备序列号")
                } else if (tv_error.visibility == View.VISIBLE) {
                    showShortToast("请输入正确的设备序列号")
                } else if (tv_charge.text.toString().isEmpty()) {
                    showShortToast("请选择充电站")
                } else if (tv_charge_item.text.toString().isEmpty()) {
                    showShortToast("请选择充电桩")
                } else if (tv_charge_name.text.toString().isEmpty()) {
                    showShortToast("请选择操作人")
                } else {
                    // locationNum may be empty; only the serial, station, pile and operator are
                    // required.
                    val paramMap = HashMap<String, Any>()
                    paramMap["pileId"] = pileId
                    paramMap["sn"] = et_scan_sn.text.toString()
                    paramMap["locationNum"] = tv_car_no.text.toString()
                    if (serialNumber.isEmpty()) {
                        bindChargeItemImpl.registerStep(paramMap)

                    } else {
                        bindChargeItemImpl.registerStepEdit(paramMap)
                    }
                }
            }
            R.id.iv_scan -> {
                requestPermissionList()
            }
            R.id.cc_charge -> {
                if (stationId.isNotEmpty()) {
                    return
                }
                // No result is read back here; the picked station returns through the
                // userParkListEntity subscriber.
                startActivity(ChargeListActivity::class.java)
            }
            R.id.cc_charge_item -> {
                if (stationId.isNotEmpty()) {
                    return
                }
                if (tv_charge.text.toString().isEmpty()) {
                    showShortToast("请先选择充电站")
                } else {
                    // Piles are loaded for the station id of the entity picked through EventBus.
                    // The arrow points up while the popup is open, and the popup's dismiss
                    // listener turns it back down.
                    orderStatusView.showAndLoad(
                        ImmersionBar.getNavigationBarHeight(this),
                        userParkListEntity?.stationId.toString()
                    )
                    ImmersionBar.with(this, orderStatusView).navigationBarColor(R.color.white).init()
                    tv_charge_item.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.mipmap.ic_pop_top_arrow, 0
                    )
                }
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * 权限请求
     * */
    private fun requestPermissionList() {
        if (isGrantedAll) {
            ScanLauncher.from(this)
                .requestCode(1002)
                .beep(false)
                .build()
                .start(BindScanActivity::class.java)
        } else {
            // A full grant opens the scanner with code 1001 and the beep on. A plain denial offers
            // a retry through dialog type 1, and any forever-denied permission leads to dialog
            // type 2.
            PermissionUtils.permission(Manifest.permission.CAMERA).callback { _, _, deniedForever, denied ->
                if (denied.isEmpty() && deniedForever.isEmpty()) {
                    isGrantedAll = true
                    ScanLauncher.from(this)
                        .requestCode(1001)
                        .beep(true)
                        .build()
                        .start(BindScanActivity::class.java)
                } else if (deniedForever.isEmpty()) {
                    isGrantedAll = false
                    showTipDialog(1)
                } else {
                    // 存在被永久拒绝的权限，这里弹出对话框跳转到权限设置页开启
                    isGrantedAll = false
                    showTipDialog(2)
                }
            }.request()
        }
    }

    private fun showTipDialog(type: Int) {
        this.type = type
        // The dialog is built once and reused. The type field, not a captured argument, tells the
        // right button whether to retry or open settings, so it follows the latest call.
        if (commonDialog == null) {
            commonDialog = object :
                CommonDialog(this, "在使用相机时需要申请以下权限", "需要申请以下权限：\n相机权限，用于扫码功能") {
                override fun onRightCallback() {
                    if (this@ChargeBindActivity.type == 1) {
                        isGrantedAll = false
                        requestPermissionList()
                    } else {
                        MapNavigator.openNavigationSettings(
                            this@ChargeBindActivity,
                            String.format("请到应用设置权限页面打开%s权限，继续使用", "相机权限")
                        )
                    }
                }

                override fun onLeftCallback() {

                }
            }
        }
        commonDialog?.show()
        // The label is set after show on every call because the one dialog instance serves both
        // types.
        commonDialog?.setRightButtonText(if (this.type == 1) "确认" else "去设置")
    }

    override fun showError(errMsg: String?, clazz: Class<*>?) {
        showShortToast(errMsg)
    }

    override fun showLoading(clazz: Class<*>?) {
        super.showLoading()
    }

    override fun hideLoading(clazz: Class<*>?) {
        super.loadingDismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun userParkListEntity(value: ChargeListEntity) {
        val current = userParkListEntity
        if (current != null) {
            if (current.stationId == value.stationId) {
                return
            }
            tv_charge_item.text = ""
        }
        userParkListEntity = value
        tv_charge.text = userParkListEntity?.stationName
    }
}
