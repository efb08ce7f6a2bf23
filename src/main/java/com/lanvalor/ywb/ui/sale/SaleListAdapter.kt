/*
 * Binds each SaleHasListRes into an item_has_salelist row, filled by conner for each position. The
 * constructor casts the given view to XXRecyclerView, so any other view type throws
 * ClassCastException.
 */
package com.lanvalor.ywb.ui.sale

import android.graphics.Color
import android.view.View
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.res.sale.SaleHasListRes
import com.lanvalor.ywb.view.BaseRecyclerAdapter
import com.lanvalor.ywb.view.RecyclerViewHolder
import com.lanvalor.ywb.view.XXRecyclerView

class SaleListAdapter(activity: SaleListActivity, xRecyclerView: View) : BaseRecyclerAdapter<SaleHasListRes>(xRecyclerView as XXRecyclerView,activity) {

    override fun conner(holder: RecyclerViewHolder, res: SaleHasListRes?) {
        // A null res yields "月份null" through the string template.
        holder.setText(R.id.tv_name,"月份${res?.monthStr}")
        holder.setViewVisible(R.id.tv_date,false)
        // The date icon shows on every row except autoPosition 0.
        holder.setViewVisible(R.id.iv_date,holder.autoPosition!=0)
        // isSubAttachment true gives "已提交" in dark grey; false or null gives "未提交" in blue.
        holder.setTextColor(R.id.tv_status,Color.parseColor(if(res?.isSubAttachment==true)"#333333" else "#0A5FE0"))
        holder.setText(R.id.tv_status,if(res?.isSubAttachment==true)"已提交" else "未提交")
    }

    override fun getLayoutId(): Int {
        return R.layout.item_has_salelist
    }

}
