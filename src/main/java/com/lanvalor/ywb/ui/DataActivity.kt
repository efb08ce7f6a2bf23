/*
 * Work-order viewing screen that hosts a single WorkFragmentV2 in content_frame. initView sets the
 * title and resets two application-wide fields, then runs the fragment transaction.
 * onAttachFragment records a WorkFragmentV2 that the framework attaches, so initFragment can show
 * it instead of adding a second copy.
 */
package com.lanvalor.ywb.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.lanvalor.ywb.R
import com.lanvalor.ywb.YwbApplication
import com.lanvalor.ywb.ui.homefragment.WorkFragmentV2

class DataActivity : BaseActivity() {
    private var manager: FragmentManager? = null
    private var workFragment: WorkFragmentV2? = null

    private fun initFragment() {
        manager = supportFragmentManager
        var transaction: FragmentTransaction? = null
        if (manager != null) {
            transaction = manager!!.beginTransaction()
        }

        // A null reference means no WorkFragmentV2 has been attached yet, so one is created and
        // added. Otherwise the existing one is only shown.
        if (workFragment == null) {
            workFragment = WorkFragmentV2(true)
            if (transaction != null)
                transaction.add(R.id.content_frame, workFragment!!)
        } else {
            if (transaction != null)
                transaction.show(workFragment!!)
        }


        // This commit still goes through after the activity state has been saved, but the change
        // can be lost if that state is later restored.
        transaction?.commitAllowingStateLoss()

    }

    override fun onAttachFragment(fragment: Fragment) {
        try {
            if (workFragment == null) {
                if (fragment is WorkFragmentV2) {
                    workFragment = fragment
                }
            }
        } catch (e: Exception) {
            e.stackTrace
        }

    }

    override fun getLayoutId(): Int = R.layout.activity_data

    override fun initView() {
        setBarTitle("工单查看")
        YwbApplication.getInstance().orderType2 = 0
        YwbApplication.getInstance().currentHeadId = ""
        initFragment()
    }

    override fun initPresenter() {

    }
}
