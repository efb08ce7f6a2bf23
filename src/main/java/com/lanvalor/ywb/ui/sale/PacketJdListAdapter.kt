/*
 * Renders a packet's records as a vertical timeline and offers one action per record. The first
 * row gets a taller top spacer and a different dot, and the last row drops its bottom connector.
 * The action button views an existing signature, starts confirmation for an unchecked record, or
 * is hidden otherwise.
 */
package com.lanvalor.ywb.ui.sale

import android.view.View
import android.view.ViewGroup
import app.util.DeviceUtils
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.res.sale.SaleJdItemRes
import com.lanvalor.ywb.view.BaseRecyclerAdapter
import com.lanvalor.ywb.view.RecyclerViewHolder
import com.lanvalor.ywb.view.XXRecyclerView

class PacketJdListAdapter(val activity: MyPacketJdActivity, recyclerView: View) : BaseRecyclerAdapter<SaleJdItemRes.ListBean>(recyclerView as XXRecyclerView, activity) {
    override fun getLayoutId(): Int = R.layout.item_packet_jd
    override fun conner(holder: RecyclerViewHolder, entity: SaleJdItemRes.ListBean) {
        // The spacer's params are changed in place: 32dp for row 0 and 26dp for every other row.
        var layoutParams = holder.getView<View>(R.id.v_top).layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.height = if (holder.autoPosition == 0) DeviceUtils.dp2px(activity, 32f) else
            DeviceUtils.dp2px(activity, 26f)
        holder.setImageResource(R.id.iv_order1, if (holder.autoPosition == 0) R.drawable.circle_packet_jd1 else
            R.drawable.circle_packet_jd2)
        // With 3 items, only row 2 satisfies position == size - 1, so only its bottom connector is
        // hidden.
        holder.setViewVisible(R.id.v_bottom, holder.autoPosition != dataList.size - 1)
        holder.setText(R.id.tv_title_top, entity.getTopInfo())
        holder.setText(R.id.tv_status_top, entity.statusInfo)
        // The record's time shows as checkTime, or createTime when checkTime is null or empty.
        holder.setText(R.id.tv_top_question, if (entity.checkTime.isNullOrEmpty()) (entity.createTime) else (entity.checkTime))
        // A stored signature wins over the checked flag, so the view-signature button shows even
        // for unchecked records.
        if (entity.signImgUrl.isNullOrEmpty().not()) {
            holder.setViewVisible(R.id.tv_sure, true)
            holder.setText(R.id.tv_sure, "查看签名")
            holder.setViewClick(R.id.tv_sure) {
                activity.showHasSignDialog.showSignImage(entity.signImgUrl)
            }
        } else if (!entity.isChecked) {
            holder.setViewVisible(R.id.tv_sure, true)
            holder.setText(R.id.tv_sure, "前往确认")
            holder.setViewClick(R.id.tv_sure) {
                // This is evaluated before curItem is replaced, so it compares against the
                // previously tapped record. Tapping the same id twice yields true the second time.
                val isSameOne = activity.curItem != null && entity.id == activity.curItem?.id
                activity.curItem=entity
                activity.curPosition=holder.autoPosition
                activity.showSignDialog(isSameOne)
            }
        } else {
            holder.setViewVisible(R.id.tv_sure, false)
        }
    }
}
