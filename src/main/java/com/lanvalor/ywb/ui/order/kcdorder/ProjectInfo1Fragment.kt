/*
 * Fills the first project-detail page from the order detail held by the hosting
 * ProjectDetailActivity, at most once. The first attempt runs from initKotlinView. If the activity
 * has no detail yet, onHiddenChanged tries again each time the fragment is shown. isHasData stops
 * any fill after the first successful one.
 */
package com.lanvalor.ywb.ui.order.kcdorder

import android.widget.TextView
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.res.home1.kcdorder.KcdOrderDetail
import com.lanvalor.ywb.ui.BaseFragment

class ProjectInfo1Fragment : BaseFragment(){

    /**
     * Set to true by the first call to setProjectInfo. After that, every later call returns at
     * once.
     */
    private var isHasData = false

    override fun getLayoutResource(): Int {
        return R.layout.fragment_project_detail1
    }

    override fun initView() {

    }

    override fun initPresenter() {

    }

    private fun init() {
        // Assumes the host is ProjectDetailActivity. A null detail returns without setting
        // isHasData, so a later show can retry.
        val orderDetail = (this.activity as ProjectDetailActivity).orderDetail ?: return

        setProjectInfo(orderDetail)
    }

    override fun initKotlinView() {
        super.initKotlinView()
        init()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Retries only when the fragment becomes visible and nothing has been filled yet.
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
        // The flag is set before the views are written. requireView throws if the fragment's view
        // does not exist yet.
        isHasData = true

        // projectType 2 selects the first fixed label. Any other value, including 0, selects the
        // second.
        requireView().findViewById<TextView>(R.id.tv_fragment_info1).setText(if (orderDetail.projectType == 2) "充电站" else "停车场")
        requireView().findViewById<TextView>(R.id.tv_fragment_info2).setText(orderDetail.projectName)
        requireView().findViewById<TextView>(R.id.tv_fragment_info3).setText(orderDetail.linkMan)
        requireView().findViewById<TextView>(R.id.tv_fragment_info4).setText(orderDetail.phone)
        requireView().findViewById<TextView>(R.id.tv_fragment_info5).setText(orderDetail.cityName)
        requireView().findViewById<TextView>(R.id.tv_fragment_info6).setText(orderDetail.address)
    }
}
