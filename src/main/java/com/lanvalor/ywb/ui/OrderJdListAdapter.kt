/*
 * Binds each OrderJdItem to one row of a vertical timeline. The first row by position gets extra
 * top padding and a blue title. The isSelect and isFirst flags, which OrderJdListActivity.setList
 * sets before update, decide the dot images, whether the second dot is visible, and the connecting
 * line's colour.
 */
package com.lanvalor.ywb.ui

import android.graphics.Color
import android.view.View

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.res.home1.OrderJdItem
import app.util.DeviceUtils
import com.lanvalor.ywb.view.BaseRecyclerAdapter
import com.lanvalor.ywb.view.RecyclerViewHolder
import com.lanvalor.ywb.view.XXRecyclerView

/**
 * Timeline adapter for the progress entries of a work order.
 */
class OrderJdListAdapter(
    private val activity: OrderJdListActivity,
    view: View
) :
    BaseRecyclerAdapter<OrderJdItem>(view as XXRecyclerView?, activity) {
    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.item_fix_detail1
    }

    override fun conner(holder: RecyclerViewHolder, entity: OrderJdItem) {
        // Every row sets its top padding explicitly, so a recycled first row is reset to 0 at
        // other positions.
        holder.getView<ConstraintLayout>(R.id.rly_top).setPadding(
            0,
            if (holder.autoPosition == 0) DeviceUtils.dp2px(activity, 8f) else 0,
            0,
            0
        )
        holder.setTextColor(
            R.id.tv_title_top,
            Color.parseColor(
                if (holder.autoPosition == 0) "#0A5FE0" else "#333333"
            )
        )
        holder.setText(R.id.tv_title_top, entity.repairOperatorUserName)
        holder.setText(R.id.tv_status_top, entity.operatorName)
        holder.setText(R.id.tv_top_question, entity.createTime)

        holder.setImageResource(
            R.id.iv_order1,
            if (entity.isSelect) R.mipmap.ic_fix_detail_circle else R.mipmap.ic_fix_detail_ncircle
        )


        // The second dot appears only on the isFirst entry. It gets the filled circle only when
        // isSelect is also set, which setList does only for a one-entry list.
        holder.setViewVisible(R.id.iv_order2, entity.isFirst)
        if (entity.isSelect) {
            holder.setImageResource(R.id.iv_order2, R.mipmap.ic_fix_detail_circle)
        }

        holder.getView<View>(R.id.v_line).setBackgroundResource(
            if (entity.isSelect) R.drawable.cornor_blue_1dp else R.drawable.cornor_gray_1dp
        )
    }
}
