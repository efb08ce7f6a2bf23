/*
 * Shows a construction-acceptance checklist of six radio groups and three text fields, and copies
 * it back into an order detail. The flag set at construction decides which of two detail objects
 * is used and, in initKotlinView, which labels are shown. On start, initKotlinView calls
 * showProcessInfo, which fills the widgets from the host activity's process data; icCheckSuccess
 * later writes the widgets back and, when not saving, checks that each item is filled in. The host
 * must be SgdOrderCompleteOrEditActivity, because the code casts to it. A location tap is passed
 * to that activity, and setLocText fills the location text that a submit needs.
 */
package com.lanvalor.ywb.ui.order.sgdorder

import android.view.View
import android.widget.RadioButton

import butterknife.OnClick

import app.util.DeviceUtils
import app.util.OrderUtils

import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.res.home1.sgdorder.SgdProcessOrderDetail
import com.lanvalor.ywb.ui.BaseFragment

import kotlinx.android.synthetic.main.activity_sgd_one.*

class SgdProcessFragmentOne : BaseFragment {

    // Chooses between the station detail and the plain detail in icCheckSuccess, and the
    // relabeling in initKotlinView; only the one-argument constructor sets it.
    private var isProjectTypeTwo: Boolean = false

    // Leaves the flag false, so the fragment uses the constructionAcceptanceDetailVO branch and
    // keeps the layout's default labels.
    constructor() {}

    // Only an exact value of 2 sets the flag; null or any other number leaves it false.
    constructor(projectType: Int?) {
        if (projectType != null && projectType == 2) {
            isProjectTypeTwo = true
        }
    }


    // Distance is the view's top on screen minus the scroll view's top; e.g. a view at y=900 under
    // a scroll view at y=200 gives 700. That 700 is passed to fling, and then the scroll view
    // moves by 700 minus dy. Every call in this file uses the default dy of 0.
    private fun scrollByDistance(view: View,dy:Int=0) {
        val location0 = IntArray(2)
        nestedSv.getLocationOnScreen(location0)
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val distance = location[1] - location0[1]
        nestedSv.fling(distance)
        val smoothScrollBy = distance-dy
        nestedSv.smoothScrollBy(0, smoothScrollBy)
    }

    // Copies the form into the chosen detail object and returns false at the first missing item,
    // after a toast and a scroll to that item. With isSave true nothing is checked and the result
    // is always true. Each field is assigned before its check, so on failure the earlier fields
    // are already written and the later ones are untouched.
    fun icCheckSuccess(data1: SgdProcessOrderDetail, isSave: Boolean):Boolean {
        // The location is required only when submitting, not when saving.
        if(!isSave){
            val text = tv_loc.text
            if (text.isNullOrEmpty()){
                showShortToast("请选择当前定位")
                nestedSv.smoothScrollTo(0, 0)
                return false
            }
        }
        // If the detail object picked by the flag is null, neither branch below matches, nothing
        // is written, and the method returns true.
        val any = if (isProjectTypeTwo) data1.constructionAcceptanceStationDetailVO else data1.constructionAcceptanceDetailVO
        if (any is SgdProcessOrderDetail.ConstructionAcceptanceDetailVO) {
            any.degreeOfAdaptability = et_in_mi.text.toString().trim()
            any.managementAbility = et_in_mi1.text.toString().trim()

            // Stores the checked position plus one, so values start at 1; e.g. the second button
            // (index 1) is stored as 2. The code treats a result of 0 as no selection, and
            // showProcessInfo undoes the shift with minus one.
            val oemI = OrderUtils.getCheckedIndex(rg_service_target, rootView) + 1
            any.safeLandEvaluation = oemI
            // When saving, the 0 for an empty group is still stored, and showProcessInfo later
            // skips it as out of range.
            if(!isSave&&oemI==0){
                showShortToast("请选择安全岛状态")
                scrollByDistance(rg_service_target)
                return false
            }
            val oemI2 =OrderUtils.getCheckedIndex(rg_service_target1, rootView) + 1
            any.deviceInstallEvaluation = oemI2
            if(!isSave&&oemI2==0){
                showShortToast("请选择设备安装状态")
                scrollByDistance(rg_service_target1)
                return false
            }
            val oemI3 =OrderUtils.getCheckedIndex(rg_service_target2, rootView) + 1
            any.barrierInstallEvaluation = oemI3
            if(!isSave&&oemI3==0){
                showShortToast("请选择道闸安装状态")
                scrollByDistance(rg_service_target2)
                return false
            }
            val oemI4 = OrderUtils.getCheckedIndex(rg_service_target3, rootView) + 1
            any.lineConnectEvaluation = oemI4
            if(!isSave&&oemI4==0){
                showShortToast("请选择线路接线状态")
                scrollByDistance(rg_service_target3)
                return false
            }
            val oemI5 = OrderUtils.getCheckedIndex(rg_service_target4, rootView) + 1
            any.oldDeviceChangeEvaluation = oemI5
            if(!isSave&&oemI5==0){
                showShortToast("请选择利旧设备是否更换状态")
                scrollByDistance(rg_service_target4)
                return false
            }
            val oemI6 =OrderUtils.getCheckedIndex(rg_service_target5, rootView) + 1
            any.auxiliaryFacilitiesEvaluation = oemI6
            if(!isSave&&oemI6==0){
                showShortToast("请选择辅助设施状态")
                scrollByDistance(rg_service_target5)
                return false
            }
            // The text is trimmed before storing, so input made only of spaces counts as empty on
            // submit.
            val text = et_other_problem1.text.toString().trim()
            any.checkResult = text
            if(!isSave&&text.isEmpty()){
                showShortToast("请输入核查结果")
                scrollByDistance(et_other_problem1)
                return false
            }
        } else if (any is SgdProcessOrderDetail.ConstructionAcceptanceStationDetailVO) {
            any.degreeOfAdaptability = et_in_mi.text.toString().trim()
            any.managementAbility = et_in_mi1.text.toString().trim()

            val oemI = OrderUtils.getCheckedIndex(rg_service_target, rootView) + 1
            any.safeLandConstruction = oemI
            if(!isSave&&oemI==0){
                showShortToast("请选择安全岛施工质量状态")
                scrollByDistance(rg_service_target)
                return false
            }
            val oemI2 = OrderUtils.getCheckedIndex(rg_service_target1, rootView) + 1
            any.safeLandAppearance = oemI2
            if(!isSave&&oemI2==0){
                showShortToast("请选择安全岛观感状态")
                scrollByDistance(rg_service_target1)
                return false
            }

            val oemI3 = OrderUtils.getCheckedIndex(rg_service_target2, rootView) + 1
            any.energyDeviceInstallEvaluation = oemI3
            if(!isSave&&oemI3==0){
                showShortToast("请选择充电桩设备安装状态")
                scrollByDistance(rg_service_target2)
                return false
            }
            val oemI4 = OrderUtils.getCheckedIndex(rg_service_target3, rootView) + 1
            any.energyDeviceAppearance = oemI4
            if(!isSave&&oemI4==0){
                showShortToast("请选择充电桩设备外观状态")
                scrollByDistance(rg_service_target3)
                return false
            }
            val oemI5 = OrderUtils.getCheckedIndex(rg_service_target4, rootView) + 1
            any.hlvBoxInstallEvaluation = oemI5
            if(!isSave&&oemI5==0){
                showShortToast("请选择强电箱安装状态")
                scrollByDistance(rg_service_target4)
                return false
            }
            val oemI6 =OrderUtils.getCheckedIndex(rg_service_target5, rootView) + 1
            any.elvBoxInstallEvaluation = oemI6
            if(!isSave&&oemI6==0){
                showShortToast("请选择弱电箱安装状态")
                scrollByDistance(rg_service_target5)
                return false
            }
            val text = et_other_problem1.text.toString().trim()
            any.checkResult = text
            if(!isSave&&text.isEmpty()){
                showShortToast("请输入核查结果")
                scrollByDistance(et_other_problem1)
                return false
            }
        }
        // Reached when every check passes, when saving, or when the chosen detail object is null.
        return true
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_sgd_one
    }


    override fun initPresenter() {}

    override fun initView() {}

    // showProcessInfo runs first to fill the values; only then are the labels and type text
    // changed for a type-2 project.
    override fun initKotlinView() {
        super.initKotlinView()
        showProcessInfo()
        tv_complete_type.text = if (isProjectTypeTwo) "充电站" else "停车场"

        if (isProjectTypeTwo) {
            tv_sgd.setText(R.string.kcd_complete_tv111)
            tv_sgd.textSize = 12f
            tv_sgd1.setText(R.string.sgd_complete_tv91)
            tv_sgd2.setText(R.string.sgd_complete_tv92)
            tv_sgd3.setText(R.string.sgd_complete_tv93)
            tv_sgd3.textSize=12f
            tv_sgd4.setText(R.string.sgd_complete_tv94)
            tv_sgd4.textSize = 14f
            tv_sgd5.setText(R.string.sgd_complete_tv95)
            // The three buttons get new text and their padding is set in dp converted to pixels: 2
            // dp on the left and 32 or 40 dp on the right.
            rb_service41.text = "合格"
            rb_service41.setPadding(DeviceUtils.dp2px(context, 2f), 0, DeviceUtils.dp2px(context, 32f), 0)
            rb_service42.text = "不合格"
            rb_service42.setPadding(DeviceUtils.dp2px(context, 2f), 0, DeviceUtils.dp2px(context, 40f), 0)
            rb_service43.text = "无"
        }


    }


    // Only ll_fg1 is bound; this asks the host activity to start locating, and this method does
    // not handle the result.
    @OnClick(R.id.ll_fg1)
    fun onClick(v: View) {
        when (v.id) {
            R.id.ll_fg1 -> (activity as SgdOrderCompleteOrEditActivity).startLoc()
        }
    }

    // Fills the location text that icCheckSuccess requires to be non-empty when not saving.
    fun setLocText(address: String) {
        tv_loc.text = address

    }

    // Does nothing if the process data is null. The plain detail is checked first, so if both
    // detail objects are present the station one is ignored, whatever the flag says.
    fun showProcessInfo() {
        val processData = (activity as SgdOrderCompleteOrEditActivity).getProcessData()

        if (processData?.constructionAcceptanceDetailVO != null) {
            val constructionAcceptanceDetailVO = processData.constructionAcceptanceDetailVO

            // Only stored values 1 to 3 select a button, at child index value minus one; e.g. 3
            // checks child 2. A 0 saved from an empty group, or any other value, leaves the group
            // as it is.
            if(1<=constructionAcceptanceDetailVO.safeLandEvaluation&&constructionAcceptanceDetailVO.safeLandEvaluation<4){
                (rg_service_target.getChildAt(constructionAcceptanceDetailVO.safeLandEvaluation-1)as RadioButton).isChecked = true
            }
            if(1<=constructionAcceptanceDetailVO.deviceInstallEvaluation&&constructionAcceptanceDetailVO.deviceInstallEvaluation<4){
                (rg_service_target1.getChildAt(constructionAcceptanceDetailVO.deviceInstallEvaluation-1)as RadioButton).isChecked = true
            }
            if(1<=constructionAcceptanceDetailVO.barrierInstallEvaluation&&constructionAcceptanceDetailVO.barrierInstallEvaluation<4){
                (rg_service_target2.getChildAt(constructionAcceptanceDetailVO.barrierInstallEvaluation-1)as RadioButton).isChecked = true
            }
            if(1<=constructionAcceptanceDetailVO.lineConnectEvaluation&&constructionAcceptanceDetailVO.lineConnectEvaluation<4){
                (rg_service_target3.getChildAt(constructionAcceptanceDetailVO.lineConnectEvaluation-1)as RadioButton).isChecked = true
            }
            if(1<=constructionAcceptanceDetailVO.oldDeviceChangeEvaluation&&constructionAcceptanceDetailVO.oldDeviceChangeEvaluation<4){
                (rg_service_target4.getChildAt(constructionAcceptanceDetailVO.oldDeviceChangeEvaluation-1)as RadioButton).isChecked = true
            }
            if(1<=constructionAcceptanceDetailVO.auxiliaryFacilitiesEvaluation&&constructionAcceptanceDetailVO.auxiliaryFacilitiesEvaluation<4){
                (rg_service_target5.getChildAt(constructionAcceptanceDetailVO.auxiliaryFacilitiesEvaluation-1)as RadioButton).isChecked = true
            }

            // The text fields are filled from the same detail object as the radio groups above.
            et_in_mi.setText(constructionAcceptanceDetailVO.degreeOfAdaptability)
            et_in_mi1.setText(constructionAcceptanceDetailVO.managementAbility)
            et_other_problem1.setText(constructionAcceptanceDetailVO.checkResult)


        } else if (processData?.constructionAcceptanceStationDetailVO != null) {
            // Reached only when the plain detail is null and the station detail is present.
            val constructionAcceptanceStationDetailVO =
                processData.constructionAcceptanceStationDetailVO

            // Uses the same 1-to-3 range and minus-one child index as the other branch, mapped to
            // the station fields in the order icCheckSuccess writes them.
            if(1<=constructionAcceptanceStationDetailVO.safeLandConstruction&&constructionAcceptanceStationDetailVO.safeLandConstruction<4){
                (rg_service_target.getChildAt(constructionAcceptanceStationDetailVO.safeLandConstruction-1)as RadioButton).isChecked = true
            }
            if(1<=constructionAcceptanceStationDetailVO.safeLandAppearance&&constructionAcceptanceStationDetailVO.safeLandAppearance<4){
                (rg_service_target1.getChildAt(constructionAcceptanceStationDetailVO.safeLandAppearance-1)as RadioButton).isChecked = true
            }
            if(1<=constructionAcceptanceStationDetailVO.energyDeviceInstallEvaluation&&constructionAcceptanceStationDetailVO.energyDeviceInstallEvaluation<4){
                (rg_service_target2.getChildAt(constructionAcceptanceStationDetailVO.energyDeviceInstallEvaluation-1)as RadioButton).isChecked = true
            }
            if(1<=constructionAcceptanceStationDetailVO.energyDeviceAppearance&&constructionAcceptanceStationDetailVO.energyDeviceAppearance<4){
                (rg_service_target3.getChildAt(constructionAcceptanceStationDetailVO.energyDeviceAppearance-1)as RadioButton).isChecked = true
            }
            if(1<=constructionAcceptanceStationDetailVO.hlvBoxInstallEvaluation&&constructionAcceptanceStationDetailVO.hlvBoxInstallEvaluation<4){
                (rg_service_target4.getChildAt(constructionAcceptanceStationDetailVO.hlvBoxInstallEvaluation-1)as RadioButton).isChecked = true
            }
            if(1<=constructionAcceptanceStationDetailVO.elvBoxInstallEvaluation&&constructionAcceptanceStationDetailVO.elvBoxInstallEvaluation<4){
                (rg_service_target5.getChildAt(constructionAcceptanceStationDetailVO.elvBoxInstallEvaluation-1)as RadioButton).isChecked = true
            }

            // Fills the same three text fields as the other branch, so each field shows whichever
            // detail object was loaded.
            et_in_mi.setText(constructionAcceptanceStationDetailVO.degreeOfAdaptability)
            et_in_mi1.setText(constructionAcceptanceStationDetailVO.managementAbility)
            et_other_problem1.setText(constructionAcceptanceStationDetailVO.checkResult)
        }
    }

}
