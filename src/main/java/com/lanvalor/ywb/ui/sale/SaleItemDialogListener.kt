/*
 * Turns a sale item picked in a SaleListsView dialog into a new OrderSaleItemVO and opens
 * AddSaleItemActivity with it, while AddSaleInfoActivity supplies the order id and sale flag.
 */
package com.lanvalor.ywb.ui.sale

import android.content.Intent

import com.lanvalor.ywb.network.res.sale.AllSaleItemVO
import com.lanvalor.ywb.network.res.sale.OrderSaleItemVO
import com.lanvalor.ywb.view.SaleListsView

class SaleItemDialogListener(private val activity: AddSaleInfoActivity) : SaleListsView.DialogListener {
    override fun onCallBackClick(item: AllSaleItemVO) {
        item.run {
            // The new line starts with a quantity of 1, with amount, main attachment and problem
            // left empty or zero.
            val vo = OrderSaleItemVO()
            vo.attachmentName = attachmentName
            vo.attachmentModel = attachmentModel
            vo.attachmentNo = attachmentNo
            vo.attachmentNum = 1
            vo.imageUrl = imageUrl
            vo.orderId = activity.orderId
            vo.totalAmount = ""
            vo.attachmentMainId = 0L
            vo.attachmentMainName = ""
            vo.problem = ""
            vo.canUseNum = canUseNum
            vo.totalNum = totalNum
            val intent = Intent(activity, AddSaleItemActivity::class.java)
            intent.putExtra("isSale", activity.isSale)
            // The flag is set on the host activity itself, so it remains true there after launch.
            activity.isAdd = true
            intent.putExtra("isAdd", activity.isAdd)
            intent.putExtra("data", vo)
            activity.startActivity(intent)
        }
    }
}
