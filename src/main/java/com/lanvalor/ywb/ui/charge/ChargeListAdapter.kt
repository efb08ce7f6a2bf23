/*
 * Binds charging-station rows in a searchable, selectable list owned by ChargeListActivity,
 * reading the activity's keyStr and top offset on every bind. conner fills a full row: the name
 * and address, highlighted when a search keyword exists, the selection icon and card, and a status
 * label whose text and colors come from ChargeStatusConst.CMD_INFO keyed by stationStatus.
 * onBindViewHolder adds a lighter path in which string payloads change only the selection visuals,
 * so a row's selection can change without a full rebind.
 */
package com.lanvalor.ywb.ui.charge

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView

import app.util.HighlightUtil

import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.res.ChargeListEntity
import com.lanvalor.ywb.view.BaseRecyclerAdapter
import com.lanvalor.ywb.view.RecyclerViewHolder
import com.lanvalor.ywb.view.XXRecyclerView

class ChargeListAdapter(private val activity: ChargeListActivity, view: View?) : BaseRecyclerAdapter<ChargeListEntity?>(view as XXRecyclerView?, activity) {
    override fun conner(holder: RecyclerViewHolder, entity: ChargeListEntity?) {
        (holder.getView<View>(R.id.item_root).layoutParams as ViewGroup.MarginLayoutParams).setMargins(0,
                if (holder.autoPosition == 0) activity.top else 0, 0, 0)
        val isEmpty = TextUtils.isEmpty(activity.keyStr)
        holder.setText(R.id.tv_park_name,
                if (isEmpty) entity?.stationName else HighlightUtil.highlight(entity?.stationName, activity.keyStr))
        // An empty or null address shows a fixed placeholder, and that placeholder is highlighted
        // as well when a keyword is set.
        val address = if (TextUtils.isEmpty(entity?.address)) "未知" else entity?.address
        holder.setText(R.id.tv_park_addr,
                if (!TextUtils.isEmpty(activity.keyStr)) HighlightUtil.highlight(address, activity.keyStr) else address)

        holder.setViewVisible(R.id.iv_select, true)
        holder.setImageResource(R.id.iv_select, if (entity?.isSelect == true) R.mipmap.ic_park_select else R.mipmap.ic_park_unselect)
        holder.setViewVisible(R.id.cardView, entity?.isSelect == true)

        holder.setText(R.id.tv_status, ChargeStatusConst.CMD_INFO.getText(entity?.stationStatus))
        holder.setTextColor(R.id.tv_status, Color.parseColor(ChargeStatusConst.CMD_INFO.getTvColor(entity?.stationStatus)))
        val cView = holder.getView<CardView>(R.id.cv_status)
        cView.setCardBackgroundColor(Color.parseColor(ChargeStatusConst.CMD_INFO.getBgColor(entity?.stationStatus)))
    }

    override fun getLayoutId(): Int {
        return R.layout.item_charge_list
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) { //pauloads不为空时，做局部刷新
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Payloads are applied in order, so ["selectStatus1", "selectStatus0"] leaves the row
            // unselected, and any other payload string is ignored.
            for (payload in payloads) {
                val message = payload.toString()
                if (message == "selectStatus0") {
                    holder.setImageResource(R.id.iv_select, R.mipmap.ic_park_unselect)
                    holder.setViewVisible(R.id.cardView, false)
                } else if (message == "selectStatus1") {
                    holder.setImageResource(R.id.iv_select, R.mipmap.ic_park_select)
                    holder.setViewVisible(R.id.cardView, true)
                }
            }
        }
    }

}
