/*
 * A factory function that builds a Home1FragmentDataImpl bound to the given WorkFragmentV2 on each
 * call.
 */
package com.lanvalor.ywb.ui.homefragment

import com.lanvalor.ywb.network.impl.Home1FragmentDataImpl

class HomeDataInit(private val workFragment: WorkFragmentV2) : () -> Home1FragmentDataImpl {
    override fun invoke() = Home1FragmentDataImpl(workFragment)
}
