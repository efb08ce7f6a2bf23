/*
 * Shows and collects the charging-station debug details of a process order on the second step of
 * the host activity's form. On start it reads the order's debugStationDetailVO from
 * TsdOrderCompleteOrEditActivity and fills six radio groups and three text fields. Each radio
 * group holds a code from 1 to 3 that maps to the child at that position. On check it writes the
 * form back into the same object and, unless saving, stops at the first missing required answer.
 */
package com.lanvalor.ywb.ui.order.tsdorder

import android.view.View
import android.widget.RadioButton

import app.util.OrderUtils

import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.res.home1.tsdorder.TsdProcessOrderDetail

import kotlinx.android.synthetic.main.fragment_tsd_second.*

class TsdChargeFragmentSecond : TsdBaseFragment() {
    override fun getLayoutResource(): Int {
        return R.layout.fragment_tsd_second
    }

    override fun initPresenter() {

    }

    override fun initView() {
    }

    // The superclass setup runs before the form is filled, so the views exist when showProcessInfo
    // reads them.
    override fun initKotlinView() {
        super.initKotlinView()
        showProcessInfo()
    }

    // Missing process data or a null detail object leaves the form as laid out. A stored code
    // outside 1..3, such as 0, checks no button.
    override fun showProcessInfo() {
        (activity as TsdOrderCompleteOrEditActivity).getProcessData()?.let {
            it.debugStationDetailVO?.let {
                // A stored code is 1-based and child indexes are 0-based: deviceInfo 2 checks
                // child 1, the second button.
                if (it.deviceInfo in 1..3) {
                    (rg_service_target.getChildAt(it.deviceInfo - 1) as RadioButton).isChecked = true
                }
                if (it.deviceInstallPosition in 1..3) {
                    (rg_service_target1.getChildAt(it.deviceInstallPosition - 1) as RadioButton).isChecked = true
                }
                if (it.chargingTable in 1..3) {
                    (rg_service_target2.getChildAt(it.chargingTable - 1) as RadioButton).isChecked = true
                }
                if (it.chargingFunction in 1..3) {
                    (rg_service_target3.getChildAt(it.chargingFunction - 1) as RadioButton).isChecked = true
                }
                if (it.urgentButton in 1..3) {
                    (rg_service_target4.getChildAt(it.urgentButton - 1) as RadioButton).isChecked = true
                }
                if (it.warningTest in 1..3) {
                    (rg_service_target5.getChildAt(it.warningTest - 1) as RadioButton).isChecked = true
                }
                // A null reading shows an empty field rather than the text "null".
                et_init_sum.setText(it.initKilowatt?.toString() ?: "")
                et_position.setText(it.deviceInstallPositionDescript)
                et_park_code.setText(it.remark)
            }
        }
    }

    override fun getPhotos(data1: TsdProcessOrderDetail) {

    }

    // Fields are written into data1 in form order, so a failed check returns false with the
    // earlier fields already overwritten. A result of 0 means nothing was chosen. When isSave is
    // true every check is skipped and unchosen groups are stored as 0.
    override fun icCheckSuccess(data1: TsdProcessOrderDetail, isSave: Boolean): Boolean {
        data1.debugStationDetailVO.apply {
            remark = et_park_code.text.toString().trim()
            deviceInfo = OrderUtils.getCheckedIndex(rg_service_target, rootView) + 1
            if (!isSave && deviceInfo == 0) {
                showShortToast("请选择监控设备状态")
                scrollByDistance(rg_service_target)
                return false
            }

            deviceInstallPosition = OrderUtils.getCheckedIndex(rg_service_target1, rootView) + 1
            if (!isSave && deviceInstallPosition == 0) {
                showShortToast("请选择监控安装位置状态")
                scrollByDistance(rg_service_target1)
                return false
            }

            chargingTable = OrderUtils.getCheckedIndex(rg_service_target2, rootView) + 1
            if (!isSave && chargingTable == 0) {
                showShortToast("请选择电表状态")
                scrollByDistance(rg_service_target2)
                return false
            }


            //电表初始度数
            if (!isSave && et_init_sum.text.toString().trim().isEmpty()) {
                showShortToast("请输入电表初始度数")
                scrollByDistance(et_init_sum)
                return false
            }
            // A non-numeric entry such as "12a" passes the empty check above but is stored as
            // null.
            initKilowatt = "${et_init_sum.text.toString().trim()}".toFloatOrNull()

            // The position text and the remark are never required.
            deviceInstallPositionDescript = et_position.text.toString()

            chargingFunction = OrderUtils.getCheckedIndex(rg_service_target3, rootView) + 1
            if (!isSave && chargingFunction == 0) {
                showShortToast("请选择充电功能状态")
                scrollByDistance(rg_service_target3)
                return false
            }

            urgentButton = OrderUtils.getCheckedIndex(rg_service_target4, rootView) + 1
            if (!isSave && urgentButton == 0) {
                showShortToast("请选择紧急按钮功能状态")
                scrollByDistance(rg_service_target4)
                return false
            }

            warningTest = OrderUtils.getCheckedIndex(rg_service_target5, rootView) + 1
            if (!isSave && warningTest == 0) {
                showShortToast("请选择预警测试状态")
                scrollByDistance(rg_service_target5)
                return false
            }
        }

        return true
    }

    override fun startSubmit() {

    }

    // The gap is the target's on-screen Y minus the scroll view's. With the view at 200 and the
    // target at 900, it scrolls 700 pixels, less add, which defaults to 0.
    private fun scrollByDistance(target: View, add: Int = 0) {
        val location = IntArray(2)
        nestedSv.getLocationOnScreen(location)
        val location1 = IntArray(2)
        target.getLocationOnScreen(location1)
        val distance = location1[1] - location[1]
        nestedSv.fling(distance)
        nestedSv.smoothScrollBy(0, distance - add)
    }

}
