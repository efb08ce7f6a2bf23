package com.lanvalor.ywb.ui.order

import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.res.home1.ChargeDetail
import com.lanvalor.ywb.ui.BaseFragment

class ChargeInfo2Fragment : BaseFragment() {

    private var isHasData = false

    override fun getLayoutResource(): Int {
        return R.layout.fragment_charge_detail2
    }

    override fun initView() {}

    override fun initPresenter() {}

    private fun init() {
        val detail = (activity as ChargeDetailActivity).chargeDetail
        if (detail != null) {
            setProjectInfo(detail)
        }


    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && !isHasData) {
            init()
        }
    }

    override fun initKotlinView() {
        super.initKotlinView()
        init()
    }

    fun setProjectInfo(orderDetail: ChargeDetail) {
        if (isHasData) {
            return
        }
        isHasData = true
    }

}
