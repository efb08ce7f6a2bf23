/*
 * Turns an entry picked from the sale list into a fresh order line for the activity. It copies the
 * attachment fields and takes the order id from the current item. It resets the amount, main part
 * and problem, writes those blanks into the matching form fields, then replaces the activity's
 * item and calls showInfo.
 */
package com.lanvalor.ywb.ui.sale

import android.widget.EditText
import android.widget.TextView
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.res.sale.AllSaleItemVO
import com.lanvalor.ywb.network.res.sale.OrderSaleItemVO
import com.lanvalor.ywb.view.SaleListsView

class SaleListItemListener(private val activity: AddSaleItemActivity) : SaleListsView.DialogListener {
    override fun onCallBackClick(item: AllSaleItemVO) {

        val vo = OrderSaleItemVO()

        vo.attachmentName = item.attachmentName
        vo.attachmentModel = item.attachmentModel
        vo.attachmentNo = item.attachmentNo
        vo.attachmentNum = 1
        vo.imageUrl = item.imageUrl
        // When the activity has no current item, orderId is not assigned here.
        activity.item?.let { vo.orderId = it.orderId }
        vo.totalAmount = ""
        vo.attachmentMainId = 0L
        vo.attachmentMainName = ""
        vo.problem = ""
        vo.canUseNum = item.canUseNum
        vo.totalNum = item.totalNum

        activity.findViewById<EditText>(R.id.et_money).setText(vo.totalAmount)
        activity.findViewById<TextView>(R.id.tv_main_name).text = vo.attachmentMainName
        activity.findViewById<EditText>(R.id.et_remark).setText(vo.problem)
        activity.item = vo

        activity.showInfo()
    }
}
