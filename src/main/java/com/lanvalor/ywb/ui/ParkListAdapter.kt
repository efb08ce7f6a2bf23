/*
 * Binds UserParkListEntity rows, reading the top margin and the search keyword keyStr from
 * ParkListActivity at bind time. Selection changes can be pushed as the payload strings
 * "selectStatus0" or "selectStatus1". These update only the select icon and the card, without
 * rebinding the text.
 */
package com.lanvalor.ywb.ui

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.util.HighlightUtil
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.res.UserParkListEntity
import com.lanvalor.ywb.view.BaseRecyclerAdapter
import com.lanvalor.ywb.view.RecyclerViewHolder
import com.lanvalor.ywb.view.XXRecyclerView

/**
 * Park list adapter; highlights the activity's search keyword in name and address.
 */
class ParkListAdapter(private val activity: ParkListActivity, view: View) : BaseRecyclerAdapter<UserParkListEntity?>(view as XXRecyclerView, activity) {

    override fun getLayoutId(): Int {
        return R.layout.item_park_list
    }

    override fun conner(holder: RecyclerViewHolder, entity: UserParkListEntity?) {
        val layoutParams = holder.getView<View>(R.id.item_root).layoutParams as ViewGroup.MarginLayoutParams
        // The existing layout params are changed in place. Because every position sets the top
        // margin, a recycled first row loses its activity.top offset.
        layoutParams.setMargins(0, if (holder.autoPosition == 0) activity.top else 0, 0, 0)
        // Highlighting runs only when keyStr is non-empty; otherwise the plain name is shown.
        holder.setText(R.id.tv_park_name, if (TextUtils.isEmpty(activity.keyStr)) entity?.parkName else HighlightUtil.highlight(entity?.parkName, activity.keyStr))
        // An empty address is replaced by "未知" before highlighting, so the keyword is also matched
        // against that placeholder.
        holder.setText(R.id.tv_park_addr, (if (TextUtils.isEmpty(entity?.address)) "未知" else entity?.address).let { if (TextUtils.isEmpty(activity.keyStr)) it else HighlightUtil.highlight(it, activity.keyStr) })
        holder.setViewVisible(R.id.iv_select, true)
        // A null entity is drawn as unselected, with the card hidden.
        holder.setImageResource(R.id.iv_select, if (entity != null && entity.isSelect) R.mipmap.ic_park_select else R.mipmap.ic_park_unselect)
        holder.setViewVisible(R.id.cardView, if (entity != null && entity.isSelect) true else false)
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int, payloads: List<Any>) {
        // 没有payload则走原先的全部刷新.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // Each payload is compared by its toString(). Unknown tags are ignored, and when several
        // payloads arrive they apply in order, so the last one wins. The name, address and margin
        // keep the values from the last full bind.
        payloads.forEach {
            val tag = it.toString()
            when (tag) {
                "selectStatus0" -> {
                    holder.setImageResource(R.id.iv_select, R.mipmap.ic_park_unselect)
                    holder.setViewVisible(R.id.cardView, false)
                }
                "selectStatus1" -> {
                    holder.setImageResource(R.id.iv_select, R.mipmap.ic_park_select)
                    holder.setViewVisible(R.id.cardView, true)
                }
            }
        }
    }
}
