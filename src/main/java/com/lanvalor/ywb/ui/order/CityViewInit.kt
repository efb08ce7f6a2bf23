/*
 * Builds the city picker bottom view for ZpFragment from its cityList, sized with the navigation
 * and status bar heights. When a city is picked, applyCity stores its id and name on the fragment
 * and shows the name. It then asks the principal lookup to load that city.
 */
package com.lanvalor.ywb.ui.order

import android.widget.TextView
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.impl.GetPrincipalsByCityIdImpl
import com.lanvalor.ywb.view.CityBottomView
import com.gyf.immersionbar.ImmersionBar

class CityViewInit(private val zpFragment: ZpFragment) : () -> CityBottomView {
    override fun invoke(): CityBottomView {
       val cityView = CityBottomView(
            zpFragment.context,
            zpFragment.cityList,
            ImmersionBar.getNavigationBarHeight(zpFragment),
            ImmersionBar.getStatusBarHeight(zpFragment)
        )
        // The listener passes the city id first and the name second, matching applyCity's
        // parameters.
        cityView.setDialogListener { s, s1 ->
            applyCity(
                zpFragment,
                cityView, s, s1
            )
        }
        return cityView
    }


    private fun applyCity(
        zpFragment: ZpFragment, cityView: CityBottomView,
        cityId: String, cityName: String
    ) {
        // Only when isAddOne is set does it reapply the white, auto-dark status bar with keyboard
        // handling.
        if (zpFragment.isAddOne) {
            ImmersionBar.with(zpFragment.requireActivity())
                .barColor(R.color.white)
                .autoStatusBarDarkModeEnable(true)
                .fitsSystemWindows(true)
                .keyboardEnable(true, 35)
                .init()
        }
        zpFragment.autoCityId = cityId
        zpFragment.autoAddress = cityName
        zpFragment.view!!.findViewById<TextView>(R.id.tv_address).text = cityName
        // When getPrincipalsByCityId is null, the city is stored and shown, but nothing is
        // fetched.
        val impl: GetPrincipalsByCityIdImpl? = zpFragment.getPrincipalsByCityId
        impl?.getAutoCity(zpFragment.autoCityId)
    }
}
