/*
 * Carries the full CityList type, so Gson can deserialise into it through a TypeToken subclass.
 */
package com.lanvalor.ywb.ui.order

import com.lanvalor.ywb.network.local.CityList
import com.google.gson.reflect.TypeToken

class CityListTypeToken : TypeToken<CityList>()
