/*
 * Fills one packet row with its name and its total and usable stock counts. The divider is hidden
 * on the first row only.
 */
package com.lanvalor.ywb.ui.sale

import android.view.View
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.res.sale.AllSaleItemVO
import com.lanvalor.ywb.view.BaseRecyclerAdapter
import com.lanvalor.ywb.view.RecyclerViewHolder
import com.lanvalor.ywb.view.XXRecyclerView

class MySalePacketAdapter(activity: MySalePacketActivity, recyclerView: View) : BaseRecyclerAdapter<AllSaleItemVO>(recyclerView as XXRecyclerView, activity) {
    override fun getLayoutId(): Int = R.layout.item_mypacket_name

    /**
     * The item may be null. Kotlin string templates then print "null", so both stock labels would
     * end in that word.
     */
    override fun conner(holder: RecyclerViewHolder, t: AllSaleItemVO?) {
        holder.setViewVisible(R.id.v_line, holder.autoPosition != 0)
        holder.setText(R.id.tv_name, t?.attachmentName)
        holder.setText(R.id.tv_total, "总库存：${t?.totalNum}")
        holder.setText(R.id.tv_use, "可用库存：${t?.canUseNum}")
    }
}
