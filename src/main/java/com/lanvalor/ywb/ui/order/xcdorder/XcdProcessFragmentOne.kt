/*
 * A form fragment that shows one step of a work order covering a plate-recognition camera and a
 * vehicle barrier gate, and copies the form back into an XcdProcessOrderDetail. It fills its
 * fields from the host XcdOrderCompleteOrEditActivity when the view is built, asks that activity
 * to start locating when the location text is tapped, and shows the resulting address through
 * setLocText. When the form is checked, values are written into the given data object one by one,
 * and in non-save mode the first missing choice stops the check and scrolls to that field.
 */
package com.lanvalor.ywb.ui.order.xcdorder

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import butterknife.OnClick
import app.util.OrderUtils
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.res.home1.xcdorder.XcdProcessOrderDetail
import com.lanvalor.ywb.ui.BaseFragment
import com.lanvalor.ywb.view.FlowRadioGroup
import com.lanvalor.ywb.view.MyEditText
import kotlinx.android.synthetic.main.activity_xcd_one.*

class XcdProcessFragmentOne : BaseFragment() {

    override fun getLayoutResource() = R.layout.activity_xcd_one

    override fun initPresenter() {

    }

    override fun initView() {

    }

    // The form is refilled from the host's data on each view setup, after the base class has done
    // its own setup.
    override fun initKotlinView() {
        super.initKotlinView()
        showProcessInfo()
    }

    @OnClick(R.id.tv_loc)
    fun onClick(v: View) {
        // Only the location text is wired to this handler, and it relies on the host being
        // XcdOrderCompleteOrEditActivity.
        when (v.id) {
            R.id.tv_loc -> {
                (activity as XcdOrderCompleteOrEditActivity).startLoc()
            }
        }
    }

    // The address put here is what icCheckSuccess tests for emptiness when it is not saving.
    fun setLocText(address: String) {
        tv_loc.text = address
    }

    fun showProcessInfo() {
        val infoBean = (activity as XcdOrderCompleteOrEditActivity).getProcessData()
        // With no data from the host, the form stays blank.
        if (infoBean != null) {
            et_project_name.setText(infoBean.monitoringAngle)
            et_other_problem.setText(infoBean.plateRecognitionOtherProblem)
            et_other_problem1.setText(infoBean.barrierGateOtherProblem)
            // Stored codes are 1-based while radio children are 0-based, so photoType 2 checks the
            // second child, and codes outside the range leave the group unchecked.
            if (infoBean.photoType in 1..3) {
                val rb = rg_service_target.getChildAt(infoBean.photoType - 1) as RadioButton
                rb.isChecked = true
            }
            if (infoBean.fillingLamp in 1..3) {
                val rb = rg_service_target1.getChildAt(infoBean.fillingLamp - 1) as RadioButton
                rb.isChecked = true
            }
            if (infoBean.led in 1..3) {
                val rb = rg_service_target2.getChildAt(infoBean.led - 1) as RadioButton
                rb.isChecked = true
            }
            // Barrier firmness has five options, where the other groups have three.
            if (infoBean.barrierGateSecure in 1..5) {
                val rb = rg_service_target3.getChildAt(infoBean.barrierGateSecure - 1) as RadioButton
                rb.isChecked = true
            }
            if (infoBean.barrierGateRod in 1..3) {
                val rb = rg_service_target4.getChildAt(infoBean.barrierGateRod - 1) as RadioButton
                rb.isChecked = true
            }
            if (infoBean.barrierGateSpring in 1..3) {
                val rb = rg_service_target5.getChildAt(infoBean.barrierGateSpring - 1) as RadioButton
                rb.isChecked = true
            }
        }
    }

    /**
     * @param isSave 保存可以跳过一些判断
     */
    fun icCheckSuccess(data: XcdProcessOrderDetail, isSave: Boolean): Boolean {
        // Only a full submit needs a location, and saving skips every required-choice check.
        if (!isSave) {
            if (tv_loc.text.isNullOrEmpty()) {
                showShortToast("请选择当前定位")
                nestedSv.smoothScrollTo(0, 0)
                return false
            }
        }
        //监控视角
        data.monitoringAngle = et_project_name.text.toString().trim()
        //过车牌识别仪：拍照模式
        data.photoType = OrderUtils.getCheckedIndex(rg_service_target, rootView) + 1
        // A result of 0 after adding one means getCheckedIndex gave -1 with nothing selected. When
        // saving, that 0 is stored as it is. Values read before a failed check stay written into
        // data.
        if (!isSave && data.photoType == 0) {
            showShortToast("请选择相机模式")
            scrollByDistance(rg_service_target)
            return false
        }
        //过车牌识别仪：补光灯状态
        data.fillingLamp = OrderUtils.getCheckedIndex(rg_service_target1, rootView) + 1
        if (!isSave && data.fillingLamp == 0) {
            showShortToast("请选择补光灯状态")
            scrollByDistance(rg_service_target1)
            return false
        }
        //过车牌识别仪：LED屏、语音播报状态
        data.led = OrderUtils.getCheckedIndex(rg_service_target2, rootView) + 1
        if (!isSave && data.led == 0) {
            showShortToast("请选择LED屏、语音播报状态")
            scrollByDistance(rg_service_target2)
            return false
        }
        //过车牌识别仪：其他问题
        data.plateRecognitionOtherProblem = et_other_problem.text.toString().trim()

        //车辆道闸：其他问题
        data.barrierGateOtherProblem = et_other_problem1.text.toString().trim()
        //车辆道闸：牢固度
        data.barrierGateSecure = OrderUtils.getCheckedIndex(rg_service_target3, rootView) + 1
        if (!isSave && data.barrierGateSecure == 0) {
            showShortToast("请选择道闸牢固度")
            scrollByDistance(rg_service_target3)
            return false
        }
        //车辆道闸：道闸杆状态
        data.barrierGateRod = OrderUtils.getCheckedIndex(rg_service_target4, rootView) + 1
        if (!isSave && data.barrierGateRod == 0) {
            showShortToast("请选择道闸杆状态")
            scrollByDistance(rg_service_target4)
            return false
        }
        //车辆道闸：道闸弹簧状态
        data.barrierGateSpring = OrderUtils.getCheckedIndex(rg_service_target5, rootView) + 1
        if (!isSave && data.barrierGateSpring == 0) {
            showShortToast("请选择道闸弹簧状态")
            scrollByDistance(rg_service_target5)
            return false
        }
        // Reached only when every check passed or when saving.
        return true
    }

    private fun scrollByDistance(targetView: View, offset: Int = 0) {
        val targetLocation = IntArray(2)
        nestedSv.getLocationOnScreen(targetLocation)
        val sourceLocation = IntArray(2)
        targetView.getLocationOnScreen(sourceLocation)
        // Vertical gap between the scroll view's top and the target on screen. For example, a top
        // at 200 and a group at 900 give a gap of 700 pixels, which is scrolled less the offset (0
        // by default).
        val distance = sourceLocation[1] - targetLocation[1]
        nestedSv.fling(distance)
        nestedSv.smoothScrollBy(0, distance - offset)
    }
}
