/*
 * Fills the second project-detail page from the same order detail that ProjectDetailActivity
 * holds, at most once. The first attempt runs in initKotlinView. If the detail is missing,
 * onHiddenChanged retries each time the fragment is shown. isHasData blocks repeated fills. Most
 * fields are copied straight into the text views. The cooperation mode is the exception: it is an
 * index into a constant label array.
 */
package com.lanvalor.ywb.ui.order.kcdorder

import android.widget.TextView
import com.lanvalor.ywb.AppConfig
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.res.home1.kcdorder.KcdOrderDetail
import com.lanvalor.ywb.ui.BaseFragment

class ProjectInfo2Fragment : BaseFragment(){

    /**
     * Becomes true on the first setProjectInfo call and never resets, so later data is ignored.
     */
    private var isHasData = false

    override fun getLayoutResource(): Int {
        return R.layout.fragment_projcet_detail2
    }

    override fun initView() {

    }

    override fun initPresenter() {

    }

    private fun init() {
        // A null orderDetail leaves isHasData false, so the next time the fragment is shown it
        // tries again.
        val orderDetail = (this.activity as ProjectDetailActivity).orderDetail ?: return

        setProjectInfo(orderDetail)
    }

    override fun initKotlinView() {
        super.initKotlinView()
        init()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only showing the fragment triggers a retry. Hiding it does nothing.
        if (!hidden) {
            if (isHasData) {
                return
            }
            init()
        }
    }

    fun setProjectInfo(orderDetail:KcdOrderDetail){
        if (isHasData) {
            return
        }
        // Marked as filled before the text views are written. requireView throws if the view has
        // not been created.
        isHasData = true

        requireView().findViewById<TextView>(R.id.tv_fragment_info1).setText(orderDetail.mailAddress)
        requireView().findViewById<TextView>(R.id.tv_fragment_info2).setText(orderDetail.technicalSupport)
        requireView().findViewById<TextView>(R.id.tv_fragment_info3).setText(orderDetail.secondLiableMan)
        requireView().findViewById<TextView>(R.id.tv_fragment_info4).setText(orderDetail.cityTechnical)
        requireView().findViewById<TextView>(R.id.tv_fragment_info5).setText(orderDetail.carIdentifyCode)
        // Bounds check before indexing yyMode1. For example, if the array has 3 entries, a
        // cooperationModel of -1 or 3 skips the write and tv_fragment_info6 keeps its layout text.
        if (orderDetail.cooperationModel >= 0 && orderDetail.cooperationModel < AppConfig.Constant.yyMode1.size) {
            requireView().findViewById<TextView>(R.id.tv_fragment_info6).setText(AppConfig.Constant.yyMode1[orderDetail.cooperationModel])
        }
        requireView().findViewById<TextView>(R.id.tv_fragment_info7).setText(orderDetail.inOutNum)
        requireView().findViewById<TextView>(R.id.tv_fragment_info8).setText(orderDetail.startEndTime)
        requireView().findViewById<TextView>(R.id.tv_fragment_info9).setText(orderDetail.maintenancePeriod)
        requireView().findViewById<TextView>(R.id.tv_fragment_info10).setText(orderDetail.chargWay)
        requireView().findViewById<TextView>(R.id.tv_fragment_info11).setText(orderDetail.accountManager)
        requireView().findViewById<TextView>(R.id.tv_fragment_info12).setText(orderDetail.accountCollaborator)
    }
}
