/*
 * Builds a UserDataListImpl tied to the given WorkFragmentV2 on every invocation.
 */
package com.lanvalor.ywb.ui.homefragment

import com.lanvalor.ywb.network.impl.UserDataListImpl

class UserDataInit(private val workFragment: WorkFragmentV2) : () -> UserDataListImpl {
    override fun invoke() = UserDataListImpl(workFragment)
}
