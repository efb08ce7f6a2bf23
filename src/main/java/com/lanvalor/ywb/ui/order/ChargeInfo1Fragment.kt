package com.lanvalor.ywb.ui.order

import android.widget.TextView
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.res.home1.ChargeDetail
import com.lanvalor.ywb.ui.BaseFragment

/**
 * 充电站详情：基础信息
 */
class ChargeInfo1Fragment : BaseFragment() {

    private var isHasData = false

    override fun getLayoutResource(): Int {
        return R.layout.fragment_charge_detail1
    }

    override fun initView() {}

    override fun initPresenter() {}

    override fun initKotlinView() {
        super.initKotlinView()
        (activity as ChargeDetailActivity).chargeDetail?.let { setProjectInfo(it) }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && !isHasData) {
            (activity as ChargeDetailActivity).chargeDetail?.let { setProjectInfo(it) }
        }
    }

    fun setProjectInfo(detail: ChargeDetail) {
        val root = view ?: return
        if (isHasData) {
            return
        }
        isHasData = true
        val values = arrayOf(
            detail.stationNo,
            if (detail.stationStatus == "1") "开启" else "关闭",
            if (detail.placeType == "2") "私有" else "公共",
            detail.stationTel,
            "${detail.provinceName ?: ""}${detail.cityName ?: ""}${detail.areaName ?: ""}",
            detail.businessTimeDes,
            detail.parkingFeeDes,
            detail.stationDes
        )
        val ids = intArrayOf(
            R.id.tv_fragment_info1, R.id.tv_fragment_info2, R.id.tv_fragment_info3, R.id.tv_fragment_info4,
            R.id.tv_fragment_info5, R.id.tv_fragment_info6, R.id.tv_fragment_info7, R.id.tv_fragment_info8
        )
        ids.forEachIndexed { i, id -> root.findViewById<TextView>(id).text = values[i] }
    }
}
