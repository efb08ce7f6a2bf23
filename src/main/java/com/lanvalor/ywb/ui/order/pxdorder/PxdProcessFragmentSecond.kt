/*
 * Shows and collects the training step of a debugging-training order: who attended and the rating
 * each side gave. initKotlinView fills the widgets from the host activity's getProcessData through
 * showProcessInfo. For project type 2 it then retitles the page and hides the four extra rating
 * rows, leaving the attendee field and rg_service_target. icCheckSuccess later copies the widget
 * values back into a PxdProcessOrderDetail. It writes to debugTrainingStationDetailVO for type 2
 * and debugTrainingDetailVO otherwise, and unless saving it stops at the first empty field. The
 * isProjectTypeTwo flag links the layout changes to the validation branch, but showProcessInfo
 * chooses by which VO is non-null instead.
 */
package com.lanvalor.ywb.ui.order.pxdorder

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import app.util.OrderUtils

import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.res.home1.pxdorder.PxdProcessOrderDetail
import com.lanvalor.ywb.ui.BaseFragment
import com.lanvalor.ywb.view.FlowRadioGroup
import com.lanvalor.ywb.view.MyEditText

/**
 * 调试培训流程：参与培训人员及各端评价
 */
class PxdProcessFragmentSecond : BaseFragment {

    /**
     * With no argument, isProjectTypeTwo stays false, so the full five-rating layout and
     * debugTrainingDetailVO are used.
     */
    constructor() : super()

    private var isProjectTypeTwo = false
    /**
     * A null projectType or any value other than 2 keeps the default false.
     */
    constructor(projectType: Int?) : super() {
        if (projectType != null && 2 == projectType) isProjectTypeTwo = true
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_pxd_second
    }

    override fun initPresenter() {
    }

    override fun initView() {
    }

    //定位到距离父容器指定的距离处
    //target: 控件视图  add:其他距离（多半为这个控件高度的）
    private fun scrollByDistance(target: View, add: Int = 0) {
        //再滑动到指定区域
        //获取父容器顶部的坐标
        val parentLocation = IntArray(2)
        // Both locations are screen coordinates, so their difference is the target's offset below
        // the scroll view's top edge.
        view!!.findViewById<NestedScrollView>(R.id.nestedSv)
            .getLocationOnScreen(parentLocation)
        //再获取要跳转到的目标项的坐标
        val targetLocation = IntArray(2)
        target.getLocationOnScreen(targetLocation)
        //由于滑动跳转高度的时候是根据ScrollView里面滚动的内容，所以计算两个高度差，来进行直接滚动
        val distance = targetLocation[1] - parentLocation[1]
        //直接滑动到指定的距离位置
        view!!.findViewById<NestedScrollView>(R.id.nestedSv).fling(distance)
        // Example: scroll view top at y=200 and target at y=900 give distance 700; with add=50 the
        // view scrolls down by 650.
        view!!.findViewById<NestedScrollView>(R.id.nestedSv).smoothScrollBy(0, distance - add)
    }

    //修改或查看这步基础数据显示
    private fun showProcessInfo() {
        // The cast requires the host to be PxdOrderCompleteOrEditActivity; a null result from
        // getProcessData leaves every widget empty.
        val mContent = (activity as PxdOrderCompleteOrEditActivity).getProcessData()
        // debugTrainingDetailVO takes priority; when it is present, the return below means the
        // station VO is never shown.
        if (mContent?.debugTrainingDetailVO != null) {
            val vo = mContent.debugTrainingDetailVO //调试培训详情
            // Stored ratings 1 to 3 map to child indexes 0 to 2; for example, evaluationClient 2
            // checks the second button, and 0 or anything from 4 up leaves the group unchecked.
            if (1 <= vo.evaluationClient && vo.evaluationClient < 4) {
                val radioButton = (view!!.findViewById<FlowRadioGroup>(R.id.rg_service_target).getChildAt(vo.evaluationClient - 1) as RadioButton)
                radioButton.isChecked = true
            }
            if (1 <= vo.evaluationManage && vo.evaluationManage < 4) {
                val radioButton = (view!!.findViewById<FlowRadioGroup>(R.id.rg_service_target1).getChildAt(vo.evaluationManage - 1) as RadioButton)
                radioButton.isChecked = true
            }
            if (1 <= vo.evaluationSaasCloud && vo.evaluationSaasCloud < 4) {
                val radioButton = (view!!.findViewById<FlowRadioGroup>(R.id.rg_service_target2).getChildAt(vo.evaluationSaasCloud - 1) as RadioButton)
                radioButton.isChecked = true
            }
            if (1 <= vo.evaluationSaasPhone && vo.evaluationSaasPhone < 4) {
                val radioButton = (view!!.findViewById<FlowRadioGroup>(R.id.rg_service_target3).getChildAt(vo.evaluationSaasPhone - 1) as RadioButton)
                radioButton.isChecked = true
            }
            if (1 <= vo.evaluationParkingCoupon && vo.evaluationParkingCoupon < 4) {
                val radioButton = (view!!.findViewById<FlowRadioGroup>(R.id.rg_service_target4).getChildAt(vo.evaluationParkingCoupon - 1) as RadioButton)
                radioButton.isChecked = true
            }
            //参与培训人员
            view!!.findViewById<MyEditText>(R.id.et_park_code).setText(vo.joinTrainingPerson)
            return
        }
        // The station detail carries only a management rating, which goes into the first group,
        // the one group still visible in the type-2 layout.
        if (mContent?.debugTrainingStationDetailVO != null) {
            val vo = mContent.debugTrainingStationDetailVO //调试培训站点详情
            if (1 <= vo.evaluationManage && vo.evaluationManage < 4) {
                val radioButton = (view!!.findViewById<FlowRadioGroup>(R.id.rg_service_target).getChildAt(vo.evaluationManage - 1) as RadioButton)
                radioButton.isChecked = true
            }
            //参与培训人员
            view!!.findViewById<MyEditText>(R.id.et_park_code).setText(vo.joinTrainingPerson)
        }

    }

    override fun initKotlinView() {
        super.initKotlinView()

        // Data is filled before rows are hidden, so a hidden group can still hold a checked
        // button.
        showProcessInfo() //展示流程信息

        // Hides each of the four divider and row pairs numbered 1 to 4.
        if (isProjectTypeTwo) { //项目类型为2
            view!!.findViewById<TextView>(R.id.tv_first_pxd_second).setText(R.string.pxd_complete_tv44)
            view!!.findViewById<TextView>(R.id.tv_pxd_second_info).setText(R.string.pxd_complete_tv33)
            view!!.findViewById<View>(R.id.v_pxd_second1).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.lly_pxd_second1).visibility = View.GONE
            view!!.findViewById<View>(R.id.v_pxd_second2).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.lly_pxd_second2).visibility = View.GONE
            view!!.findViewById<View>(R.id.v_pxd_second3).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.lly_pxd_second3).visibility = View.GONE
            view!!.findViewById<View>(R.id.v_pxd_second4).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.lly_pxd_second4).visibility = View.GONE
        }
    }

    /**
     * Returns false at the first missing value when isSave is false; when isSave is true every
     * field is copied and the result is always true. Each field is written into data1 before its
     * check, so after a failure the earlier fields are already updated. If the chosen VO is null,
     * apply is skipped and true is returned with nothing written.
     */
    fun icCheckSuccess(data1: PxdProcessOrderDetail, isSave: Boolean): Boolean {
        if (isProjectTypeTwo) { //项目类型为2
            data1.debugTrainingStationDetailVO?.apply {
                joinTrainingPerson = view!!.findViewById<MyEditText>(R.id.et_park_code).text.toString().trim()
                if (!isSave && joinTrainingPerson.isEmpty()) {
                    showShortToast("请输入参与培训人员")
                    // On a missing attendee the page scrolls to the very top instead of using
                    // scrollByDistance.
                    view!!.findViewById<NestedScrollView>(R.id.nestedSv)
                        .smoothScrollTo(0, 0)
                    return false
                }

                // Adding 1 turns the checked index into the stored 1-based value; the check below
                // treats 0, meaning getCheckedIndex returned -1, as nothing chosen.
                evaluationManage = OrderUtils.getCheckedIndex(view!!.findViewById(R.id.rg_service_target), rootView) + 1
                if (!isSave && evaluationManage == 0) {
                    showShortToast("请选择管理平台状态")
                    scrollByDistance(view!!.findViewById<FlowRadioGroup>(R.id.rg_service_target)) //定位到这个位置
                    return false
                }
            }
        } else { //其他项目类型
            data1.debugTrainingDetailVO?.apply {
                joinTrainingPerson = view!!.findViewById<MyEditText>(R.id.et_park_code).text.toString().trim()
                if (!isSave && joinTrainingPerson.isEmpty()) {
                    showShortToast("请输入参与培训人员")
                    view!!.findViewById<NestedScrollView>(R.id.nestedSv)
                        .smoothScrollTo(0, 0)
                    return false
                }

                // The five groups are checked in layout order, from rg_service_target through
                // rg_service_target4, so the first unanswered one gets the toast and scroll.
                evaluationClient = OrderUtils.getCheckedIndex(view!!.findViewById(R.id.rg_service_target), rootView) + 1
                if (!isSave && evaluationClient == 0) {
                    showShortToast("请选择岗亭端评价状态")
                    scrollByDistance(view!!.findViewById<FlowRadioGroup>(R.id.rg_service_target)) //定位到这个位置
                    return false
                }
                if (!isSave && evaluationClient == 0) {
                    showShortToast("请选择岗亭端状态")
                    scrollByDistance(view!!.findViewById<FlowRadioGroup>(R.id.rg_service_target)) //定位到这个位置
                    return false
                }

                // Same 1-based conversion as above; for example, a checked index of 2 stores 3.
                evaluationManage = OrderUtils.getCheckedIndex(view!!.findViewById(R.id.rg_service_target1), rootView) + 1
                if (!isSave && evaluationManage == 0) {
                    showShortToast("请选择管理端评价状态")
                    scrollByDistance(view!!.findViewById<FlowRadioGroup>(R.id.rg_service_target1)) //定位到这个位置
                    return false
                }

                evaluationSaasCloud = OrderUtils.getCheckedIndex(view!!.findViewById(R.id.rg_service_target2), rootView) + 1
                if (!isSave && evaluationSaasCloud == 0) {
                    showShortToast("请选择管家云评价状态")
                    scrollByDistance(view!!.findViewById<FlowRadioGroup>(R.id.rg_service_target2)) //定位到这个位置
                    return false
                }

                evaluationSaasPhone = OrderUtils.getCheckedIndex(view!!.findViewById(R.id.rg_service_target3), rootView) + 1
                if (!isSave && evaluationSaasPhone == 0) {
                    showShortToast("请选择掌上停车场评价状态")
                    scrollByDistance(view!!.findViewById<FlowRadioGroup>(R.id.rg_service_target3)) //定位到这个位置
                    return false
                }

                // This is the last group checked; once it has a selection, the branch falls
                // through to success.
                evaluationParkingCoupon = OrderUtils.getCheckedIndex(view!!.findViewById(R.id.rg_service_target4), rootView) + 1
                if (!isSave && evaluationParkingCoupon == 0) {
                    showShortToast("请选择车场配券评价状态")
                    scrollByDistance(view!!.findViewById<FlowRadioGroup>(R.id.rg_service_target4)) //定位到这个位置
                    return false
                }
            }
        }
        // Also reached when the branch's VO is null or when isSave skipped every check.
        return true
    }

}
