/*
 * Shows and collects a seven-item debug checklist plus a free-text remark for a Tsd order, with
 * each item chosen in its own radio group. On setup, showProcessInfo reads the host activity's
 * process data and checks the saved choice in each group. icCheckSuccess works the other way: it
 * writes each group's choice and the trimmed remark back into the same debugDetailVO. Unless
 * saving, it stops at the first group with no choice, shows a toast and uses scrollByDistance to
 * bring that group into view inside nestedSv.
 */
package com.lanvalor.ywb.ui.order.tsdorder

import android.view.View
import android.widget.RadioButton

import androidx.core.widget.NestedScrollView

import app.util.OrderUtils

import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.res.home1.tsdorder.TsdProcessOrderDetail
import com.lanvalor.ywb.view.FlowRadioGroup
import com.lanvalor.ywb.view.MyEditText

import kotlinx.android.synthetic.main.activity_tsd_second.*

class TsdProcessFragmentSecond : TsdBaseFragment() {
    override fun getLayoutResource(): Int {
        return R.layout.activity_tsd_second
    }

    override fun initPresenter() {

    }

    override fun initKotlinView() {
        super.initKotlinView()
        // Restores the saved choices into the views once the base setup in super has run.
        showProcessInfo()
    }

    override fun initView() {

    }


    //上传的图片
    override fun getPhotos(data1: TsdProcessOrderDetail) {
    }

    // Each field is written into data1 before it is checked, so a false result still leaves the
    // earlier fields, and the failing one, already stored. Later fields are left as they were.
    // With isSave true, every check is skipped and the method always returns true.
    override fun icCheckSuccess(data1: TsdProcessOrderDetail, isSave: Boolean): Boolean {
        data1.debugDetailVO.remark = et_park_code.text.toString().trim()
        // Stored values are one-based: a checked index of 2 is saved as 3, and a stored 0 is
        // treated as no choice. The other six groups follow the same pattern.
        data1.debugDetailVO.deviceInfo = OrderUtils.getCheckedIndex(rg_service_target,rootView) + 1
        val deviceInfo = data1.debugDetailVO.deviceInfo
        // The order of these checks decides which missing group the user is sent to first.
        if (!isSave && deviceInfo == 0) {
            showShortToast("请选择监控设备状态")
            scrollByDistance(rg_service_target)
            return false
        }
        data1.debugDetailVO.patrolSetting = OrderUtils.getCheckedIndex(rg_service_target1,rootView) + 1
        val patrolSetting = data1.debugDetailVO.patrolSetting
        if (!isSave && patrolSetting == 0) {
            showShortToast("请选择巡查及滞留设置状态")
            scrollByDistance(rg_service_target1)
            return false
        }
        data1.debugDetailVO.callFunction = OrderUtils.getCheckedIndex(rg_service_target2,rootView) + 1
        val callFunction = data1.debugDetailVO.callFunction
        if (!isSave && callFunction == 0) {
            showShortToast("请选择通话功能状态")
            scrollByDistance(rg_service_target2)
            return false
        }
        data1.debugDetailVO.liftOffBrake = OrderUtils.getCheckedIndex(rg_service_target3,rootView) + 1
        val liftOffBrake = data1.debugDetailVO.liftOffBrake
        if (!isSave && liftOffBrake == 0) {
            showShortToast("请选择抬落闸状态")
            scrollByDistance(rg_service_target3)
            return false
        }
        data1.debugDetailVO.inCarNo = OrderUtils.getCheckedIndex(rg_service_target4,rootView) + 1
        val inCarNo = data1.debugDetailVO.inCarNo
        if (!isSave && inCarNo == 0) {
            showShortToast("请选择车牌录入状态")
            scrollByDistance(rg_service_target4)
            return false
        }
        data1.debugDetailVO.selfServiceCall = OrderUtils.getCheckedIndex(rg_service_target5,rootView) + 1
        val selfServiceCall = data1.debugDetailVO.selfServiceCall
        if (!isSave && selfServiceCall == 0) {
            showShortToast("请选择自助呼叫状态")
            scrollByDistance(rg_service_target5)
            return false
        }
        data1.debugDetailVO.fallWarningTest = OrderUtils.getCheckedIndex(rg_service_target6,rootView) + 1
        val fallWarningTest = data1.debugDetailVO.fallWarningTest
        if (!isSave && fallWarningTest == 0) {
            showShortToast("请选择落闸预警测试状态")
            scrollByDistance(rg_service_target6)
            return false
        }
        return true
    }

    override fun showProcessInfo() {
        val mAty = activity as TsdOrderCompleteOrEditActivity
        // Returns without touching the views if there is no process data or no debugDetailVO. The
        // cast throws if the host activity is not TsdOrderCompleteOrEditActivity.
        val data = mAty.getProcessData() ?: return
        val debugDetailVO = data.debugDetailVO ?: return

        //监控设备状态
        var deviceInfo = debugDetailVO.deviceInfo
        // Only values 1 to 3 check a button, the child at value − 1, so each group is expected to
        // hold at least three RadioButton children in that order. Any other value leaves the group
        // as it is.
        if (deviceInfo in 1..3) {
            (rg_service_target.getChildAt(debugDetailVO.deviceInfo - 1) as RadioButton).isChecked =
                true
        }

        //巡查及滞留设置状态
        var patrolSetting = debugDetailVO.patrolSetting
        if (patrolSetting in 1..3) {
            (rg_service_target1.getChildAt(debugDetailVO.patrolSetting - 1) as RadioButton).isChecked =
                true
        }

        //通话功能状态
        var callFunction = debugDetailVO.callFunction
        if (callFunction in 1..3) {
            (rg_service_target2.getChildAt(debugDetailVO.callFunction - 1) as RadioButton).isChecked =
                true
        }

        //抬落闸状态
        var liftOffBrake = debugDetailVO.liftOffBrake
        if (liftOffBrake in 1..3) {
            (rg_service_target3.getChildAt(debugDetailVO.liftOffBrake - 1) as RadioButton).isChecked =
                true
        }

        //车牌录入状态
        var inCarNo = debugDetailVO.inCarNo
        if (inCarNo in 1..3) {
            (rg_service_target4.getChildAt(debugDetailVO.inCarNo - 1) as RadioButton).isChecked =
                true
        }

        //自助呼叫状态
        var selfServiceCall = debugDetailVO.selfServiceCall
        if (selfServiceCall in 1..3) {
            (rg_service_target5.getChildAt(debugDetailVO.selfServiceCall - 1) as RadioButton).isChecked =
                true
        }

        //落闸预警测试状态
        var fallWarningTest = debugDetailVO.fallWarningTest
        if (fallWarningTest in 1..3) {
            (rg_service_target6.getChildAt(debugDetailVO.fallWarningTest - 1) as RadioButton).isChecked =
                true
        }

        // The remark goes back into et_park_code exactly as stored. icCheckSuccess trims it again
        // when reading.
        et_park_code.setText(debugDetailVO.remark)
    }

    // Scrolls nestedSv so that target ends up `add` pixels below its top edge
    private fun scrollByDistance(target: View, add: Int = 0) {
        val parentLocation = IntArray(2)
        requireView().findViewById<NestedScrollView>(R.id.nestedSv)
            .getLocationOnScreen(parentLocation)
        val locationTmp = IntArray(2)
        target.getLocationOnScreen(locationTmp)
        // This is the target's vertical distance below the scroll view's top on screen. For
        // example, a target at y 900 with the scroll view at y 200 gives 700.
        val resultY = locationTmp[1] - parentLocation[1]
        // A fling with velocity resultY starts first, and then smoothScrollBy moves by resultY −
        // add pixels. Each step looks up nestedSv again from the fragment's view.
        requireView().findViewById<NestedScrollView>(R.id.nestedSv).fling(resultY)
        requireView().findViewById<NestedScrollView>(R.id.nestedSv).smoothScrollBy(0, resultY - add)
    }

    override fun startSubmit() {
    }

}
