/*
 * Lists projects by name for the new-order screen; the constructor casts the given view to
 * XXRecyclerView, so passing any other view throws ClassCastException.
 */
package com.lanvalor.ywb.ui.order.kcdorder

import android.view.View

import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.res.home1.kcdorder.KcdProjectItem
import com.lanvalor.ywb.view.BaseRecyclerAdapter
import com.lanvalor.ywb.view.RecyclerViewHolder
import com.lanvalor.ywb.view.XXRecyclerView

/**
 * 新建订单-项目列表
 */
class ProjectListAdapter(
    activity: KcdAddOrderActivity,
    recyclerView: View
) :
    BaseRecyclerAdapter<KcdProjectItem>(recyclerView as XXRecyclerView, activity) {

    /**
     * Fills a row with the project name only.
     */
    override fun conner(holder: RecyclerViewHolder, item: KcdProjectItem) {
        holder.setText(R.id.tv_name, item.projectName)
    }

    override fun getLayoutId(): Int {
        // The row layout must contain tv_name for conner.
        return R.layout.item_search_project
    }
}
