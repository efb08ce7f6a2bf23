/*
 * Reads the citys.json asset through the fragment's context and parses it with Gson into a
 * CityList on each call.
 */
package com.lanvalor.ywb.ui.order

import app.util.DeviceUtils
import com.lanvalor.ywb.network.local.CityList
import com.google.gson.Gson

class CityListInit(private val zpFragment: ZpFragment) : () -> CityList {
    override fun invoke(): CityList {
        return Gson().fromJson(DeviceUtils.readAssetString("citys.json", zpFragment.context), CityListTypeToken().type)
    }
}
