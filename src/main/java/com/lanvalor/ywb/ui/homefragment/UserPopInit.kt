/*
 * Creates a PopWindowUser on the fragment's context and attaches a UserPopCallback, so a selection
 * updates that same fragment.
 */
package com.lanvalor.ywb.ui.homefragment

import com.lanvalor.ywb.view.PopWindowUser

class UserPopInit(private val workFragment: WorkFragmentV2) :()-> PopWindowUser {
    override fun invoke() = PopWindowUser(workFragment.context).apply {
        setClickTypeCallBack(UserPopCallback(workFragment))
    }
}
