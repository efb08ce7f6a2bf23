/*
 * Shows a charge's parking-fee, service-fee and share settings as text, read from the host's
 * ChargeDetail. Filling is tried at Kotlin view setup and again each time the fragment is shown,
 * and it succeeds only once.
 */
package com.lanvalor.ywb.ui.order

import android.widget.TextView
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.res.home1.ChargeDetail
import com.lanvalor.ywb.ui.BaseFragment

class ChargeInfo2Fragment : BaseFragment() {

    /**
     * Set after the labels are filled, which blocks refills from either entry point.
     */
    private var isHasData = false

    override fun getLayoutResource(): Int {
        return R.layout.fragment_charge_detail2
    }

    override fun initView() {}

    override fun initPresenter() {}

    private fun init() {
        // The cast requires a ChargeDetailActivity host. A null detail leaves isHasData false, so
        // a later show retries.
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
        // With no view, nothing is written and isHasData stays false, so a later call can still
        // fill the labels.
        val root = view ?: return
        if (isHasData) {
            return
        }
        isHasData = true
        // Each config value indexes its label array. An out-of-range value, such as 4 here, gives
        // null and blanks the text.
        root.findViewById<TextView>(R.id.tv_fragment_info1).text =
            arrayOf("无停车费", "按天收费", "按小时收费", "按次数收费").getOrNull(orderDetail.parkingFeeConfig)
        root.findViewById<TextView>(R.id.tv_fragment_info2).text =
            arrayOf("无服务费", "按天收费", "按小时收费", "按分钟收费").getOrNull(orderDetail.serviceFeeConfig)
        root.findViewById<TextView>(R.id.tv_fragment_info3).text =
            arrayOf("不做分成计算", "正常分成计算").getOrNull(orderDetail.sharePercentConfig)
    }

}
