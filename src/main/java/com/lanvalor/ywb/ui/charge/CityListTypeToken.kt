/*
 * Gson TypeToken that captures the CityList type for deserialization.
 */
package com.lanvalor.ywb.ui.charge

import com.lanvalor.ywb.network.local.CityList
import com.google.gson.reflect.TypeToken

class CityListTypeToken : TypeToken<CityList>()
