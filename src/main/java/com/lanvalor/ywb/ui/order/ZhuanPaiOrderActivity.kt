/*
 * Hosts one ZpFragment built from the launching intent and places it in content_frame during
 * initView.
 */
package com.lanvalor.ywb.ui.order

import androidx.fragment.app.FragmentManager
import com.lanvalor.ywb.R
import com.lanvalor.ywb.ui.BaseActivity

class ZhuanPaiOrderActivity : BaseActivity() {

    private var manager: FragmentManager? = null
    private var parkInfo1Fragment: ZpFragment? = null


    override fun getLayoutId()= R.layout.activity_order_zhuanpai

    override fun initView() {
        setBarTitle("转派工单")
        manager = supportFragmentManager
        val transaction = manager?.beginTransaction()
        // On first setup the fragment is created and replaces any existing content. If it already
        // exists, it is only shown.
        if (parkInfo1Fragment == null) {
            parkInfo1Fragment = ZpFragment(intent)
            transaction?.replace(R.id.content_frame, parkInfo1Fragment!!)
        } else {
            transaction?.show(parkInfo1Fragment!!)
        }

        // Lets the commit run even after the activity state is saved.
        transaction?.commitAllowingStateLoss()
    }

    override fun initPresenter() {
    }
}
