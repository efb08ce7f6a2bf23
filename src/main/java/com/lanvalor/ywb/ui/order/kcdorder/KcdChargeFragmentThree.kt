/*
 * Third step of the survey order's charging-pile construction form, which copies this step's radio
 * groups and text fields into the order detail's exploredEnergyOrderDetailVO and fills the same
 * views back in from saved data. icCheckSuccess reads the fields in screen order and writes each
 * value before checking it. When isSave is false, the first missing answer shows a toast, scrolls
 * to its view and returns false. showProcessInfo takes the saved detail from the host
 * KcdOrderCompleteOrEditActivity and checks the matching buttons. Both methods look views up
 * through requireView, so they must run while the fragment's view exists.
 */
package com.lanvalor.ywb.ui.order.kcdorder

import android.view.View
import android.widget.EditText
import android.widget.RadioButton

import androidx.core.widget.NestedScrollView

import app.util.OrderUtils

import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.res.home1.kcdorder.KcdProcessOrderDetail
import com.lanvalor.ywb.view.FlowRadioGroup
import com.lanvalor.ywb.view.MyEditText

/**
 * 勘测单充电桩施工单填写（第三步）
 */
class KcdChargeFragmentThree : KcdBaseFragment() {

    override fun initView() {
    }

    override fun initPresenter() {
    }

    override fun getLayoutResource(): Int {
        return R.layout.charge_kcd_three
    }

    /**
     * This step has no photos, no submit action and no location text, so these hooks have empty
     * bodies.
     */
    override fun getPhotos(data1: KcdProcessOrderDetail) {}
    override fun startSubmit() {}
    override fun setLocText(address: String) {}
    /**
     * 校验填写的数据，返回合适的数据
     */
    override fun icCheckSuccess(data1: KcdProcessOrderDetail, isSave: Boolean): Boolean {
        val exploredEnergyOrderDetailVO1 = data1.exploredEnergyOrderDetailVO
        // The chosen index plus one gives a 1-based type: the second button gives index 1 and type
        // 2. A result of -1 gives 0, which the check below treats as nothing chosen.
        exploredEnergyOrderDetailVO1.constructionOrganizationType = OrderUtils.getCheckedIndex(requireView().findViewById(R.id.rg_service_target), rootView) + 1
        if (!isSave && exploredEnergyOrderDetailVO1.constructionOrganizationType == 0) {
            showShortToast("请选择主电缆敷设单位")
            scrollByDistance(requireView().findViewById<FlowRadioGroup>(R.id.rg_service_target))
            return false
        }
        exploredEnergyOrderDetailVO1.constructionType = OrderUtils.getCheckedIndex(requireView().findViewById(R.id.rg_service_target1), rootView) + 1
        if (!isSave && exploredEnergyOrderDetailVO1.constructionType == 0) {
            showShortToast("请选择主电缆敷设方式")
            scrollByDistance(requireView().findViewById<FlowRadioGroup>(R.id.rg_service_target1))
            return false
        }
        val preLine = requireView().findViewById<EditText>(R.id.et_pre_line).text.toString().trim()
        // The length stays a trimmed string. Only emptiness is checked, not whether the text is a
        // number.
        exploredEnergyOrderDetailVO1.cableLength = preLine
        if (!isSave && preLine.isEmpty()) {
            showShortToast("请输入预计长度")
            scrollByDistance(requireView().findViewById<EditText>(R.id.et_pre_line))
            return false
        }
        exploredEnergyOrderDetailVO1.roadMaterialsType = OrderUtils.getCheckedIndex(requireView().findViewById(R.id.rg_service_target2), rootView) + 1
        if (!isSave && exploredEnergyOrderDetailVO1.roadMaterialsType == 0) {
            showShortToast("请选择路面开沟布管线")
            scrollByDistance(requireView().findViewById<FlowRadioGroup>(R.id.rg_service_target2))
            return false
        }
        val line = requireView().findViewById<EditText>(R.id.et_line).text.toString().trim()
        exploredEnergyOrderDetailVO1.roadLength = line
        if (!isSave && line.isEmpty()) {
            showShortToast("请输入开沟长度")
            scrollByDistance(requireView().findViewById<EditText>(R.id.et_line))
            return false
        }
        exploredEnergyOrderDetailVO1.cabinetSpecificationType = OrderUtils.getCheckedIndex(requireView().findViewById(R.id.rg_service_target3), rootView) + 1
        if (!isSave && exploredEnergyOrderDetailVO1.cabinetSpecificationType == 0) {
            showShortToast("请选择配电柜规格")
            scrollByDistance(requireView().findViewById<FlowRadioGroup>(R.id.rg_service_target3))
            return false
        }
        exploredEnergyOrderDetailVO1.installType = OrderUtils.getCheckedIndex(requireView().findViewById(R.id.rg_service_target4), rootView) + 1
        if (!isSave && exploredEnergyOrderDetailVO1.installType == 0) {
            showShortToast("请选择充电桩安装方式")
            scrollByDistance(requireView().findViewById<FlowRadioGroup>(R.id.rg_service_target4))
            return false
        }
        exploredEnergyOrderDetailVO1.communicateType = OrderUtils.getCheckedIndex(requireView().findViewById(R.id.rg_service_target5), rootView) + 1
        if (!isSave && exploredEnergyOrderDetailVO1.communicateType == 0) {
            showShortToast("请选择充电桩通讯方式")
            scrollByDistance(requireView().findViewById<FlowRadioGroup>(R.id.rg_service_target5))
            return false
        }
        // The signal answer is kept local because the detail stores it as a nullable Boolean, not
        // as an index.
        val operatorSingnal = OrderUtils.getCheckedIndex(requireView().findViewById(R.id.rg_service_target6), rootView) + 1
        if (!isSave && operatorSingnal == 0) {
            showShortToast("请选择是否有运营商信号")
            scrollByDistance(requireView().findViewById<FlowRadioGroup>(R.id.rg_service_target6))
            return false
        }
        // Type 1 (the first button) maps to true and any other nonzero type maps to false. 0 maps
        // to null, which can only happen on a save with nothing chosen. showProcessInfo reverses
        // this mapping.
        exploredEnergyOrderDetailVO1.isConnected = if (operatorSingnal == 0) null else operatorSingnal == 1
        exploredEnergyOrderDetailVO1.processModeType = OrderUtils.getCheckedIndex(requireView().findViewById(R.id.rg_service_target7), rootView) + 1
        if (!isSave && exploredEnergyOrderDetailVO1.processModeType == 0) {
            showShortToast("请选择基础表面处理方式")
            scrollByDistance(requireView().findViewById<FlowRadioGroup>(R.id.rg_service_target7))
            return false
        }
        // The remark is optional and is stored without any check.
        exploredEnergyOrderDetailVO1.remark = requireView().findViewById<MyEditText>(R.id.et_remark).text.toString().trim()
        return true
    }

    /**
     * Scrolls the form so selectView reaches the top of the scroll view, less `add` pixels. The
     * offset is the view's on-screen y minus the scroll view's on-screen y. For example, a scroll
     * view top at 200 and a view at 900 give a scroll of 700. Every call here leaves `add` at 0.
     */
    private fun scrollByDistance(selectView: View, add: Int = 0) {
        val scrLocation = IntArray(2)
        requireView().findViewById<NestedScrollView>(R.id.nestedSv).getLocationOnScreen(scrLocation)
        val radioLocation = IntArray(2)
        selectView.getLocationOnScreen(radioLocation)
        val vy = radioLocation[1] - scrLocation[1]
        val nestedScrollView = requireView().findViewById<NestedScrollView>(R.id.nestedSv)
        // The same offset is passed as the fling velocity before the smooth scroll by that
        // distance.
        nestedScrollView.fling(vy)
        nestedScrollView.smoothScrollBy(0, vy - add)
    }

    /**
     * Saved values are restored after the base class's own view setup.
     */
    override fun initKotlinView() {
        super.initKotlinView()
        showProcessInfo()
    }

    /**
     * 显示已保存的施工单信息
     */
    override fun showProcessInfo() {
        // The cast and the !! throw if the fragment is detached or hosted by another activity. A
        // null result from getProcessData simply skips the restore.
        val activity = activity as KcdOrderCompleteOrEditActivity?
        val data = activity!!.getProcessData()
        if (data != null) {
            val exploredEnergyOrderDetailVO1 = data.exploredEnergyOrderDetailVO
            if (exploredEnergyOrderDetailVO1 != null) {
                // Each range guard limits which stored types are mapped to a child index (type
                // minus one). A constructionType of 3, for example, checks child 2. Out-of-range
                // values, including the 0 from a save with nothing chosen, leave the group as it
                // is.
                if (exploredEnergyOrderDetailVO1.constructionOrganizationType in 1..2) (requireView().findViewById<FlowRadioGroup>(R.id.rg_service_target).getChildAt(exploredEnergyOrderDetailVO1.constructionOrganizationType - 1) as RadioButton).isChecked = true
                if (exploredEnergyOrderDetailVO1.constructionType in 1..5) (requireView().findViewById<FlowRadioGroup>(R.id.rg_service_target1).getChildAt(exploredEnergyOrderDetailVO1.constructionType - 1) as RadioButton).isChecked = true
                // The text fields are set even when the stored value is empty, so they mirror
                // exactly what was saved.
                requireView().findViewById<EditText>(R.id.et_pre_line).setText(exploredEnergyOrderDetailVO1.cableLength)
                if (exploredEnergyOrderDetailVO1.roadMaterialsType in 1..4) (requireView().findViewById<FlowRadioGroup>(R.id.rg_service_target2).getChildAt(exploredEnergyOrderDetailVO1.roadMaterialsType - 1) as RadioButton).isChecked = true
                requireView().findViewById<EditText>(R.id.et_line).setText(exploredEnergyOrderDetailVO1.roadLength)
                if (exploredEnergyOrderDetailVO1.cabinetSpecificationType in 1..3) (requireView().findViewById<FlowRadioGroup>(R.id.rg_service_target3).getChildAt(exploredEnergyOrderDetailVO1.cabinetSpecificationType - 1) as RadioButton).isChecked = true
                if (exploredEnergyOrderDetailVO1.installType in 1..2) (requireView().findViewById<FlowRadioGroup>(R.id.rg_service_target4).getChildAt(exploredEnergyOrderDetailVO1.installType - 1) as RadioButton).isChecked = true
                if (exploredEnergyOrderDetailVO1.communicateType in 1..2) (requireView().findViewById<FlowRadioGroup>(R.id.rg_service_target5).getChildAt(exploredEnergyOrderDetailVO1.communicateType - 1) as RadioButton).isChecked = true
                // true checks child 0 and false checks child 1, matching the mapping in
                // icCheckSuccess.
                if (exploredEnergyOrderDetailVO1.isConnected != null) (requireView().findViewById<FlowRadioGroup>(R.id.rg_service_target6).getChildAt(if (exploredEnergyOrderDetailVO1.isConnected) 0 else 1) as RadioButton).isChecked = true
                if (exploredEnergyOrderDetailVO1.processModeType in 1..5) (requireView().findViewById<FlowRadioGroup>(R.id.rg_service_target7).getChildAt(exploredEnergyOrderDetailVO1.processModeType - 1) as RadioButton).isChecked = true
                requireView().findViewById<MyEditText>(R.id.et_remark).setText(exploredEnergyOrderDetailVO1.remark)
            }

        }
    }


}
