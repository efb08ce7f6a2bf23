/*
 * Handles a technician picked in PopWindowUser. It clears the fragment's totals and stores the
 * technician id as the application's currentHeadId. It then reloads totals for the fragment's
 * current isData value, shows the technician's name and posts the entity on EventBus.
 */
package com.lanvalor.ywb.ui.homefragment

import android.widget.TextView
import com.lanvalor.ywb.R
import com.lanvalor.ywb.YwbApplication
import com.lanvalor.ywb.network.res.UserDataListEntity
import com.lanvalor.ywb.view.PopWindowUser
import org.greenrobot.eventbus.EventBus

class UserPopCallback(private val workFragment: WorkFragmentV2) : PopWindowUser.ClickTypeCallBack {
    override fun backIndex(data: UserDataListEntity) {
        workFragment.cleanTvSum()
        YwbApplication.getInstance().currentHeadId = data.technicianUserId
        workFragment.getDataSum(workFragment.isData)
        workFragment.view!!.findViewById<TextView>(R.id.tv_top_name).text = data.technicianName
        EventBus.getDefault().post(data);

    }

}
