/*
 * A drop-down that lets the user pick one of five ticket types, keeping the chosen position in
 * curIndex and reporting it through ClickTypeCallBack. initView connects the five TextViews to
 * onClick. onClick closes the popup, resets every colour, highlights the tapped entry and passes
 * its 0–4 position to the listener, but only when that position differs from curIndex. Each
 * showAsDropDown syncs curIndex with the application's workType, so a type chosen elsewhere can
 * move the highlight back to the second entry.
 */
package com.lanvalor.ywb.view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.ui.dialog.base.BasePopupWindow
import com.lanvalor.ywb.R
import com.lanvalor.ywb.YwbApplication

/**
 * 工单类型选择 pop
 */

class PopWindowQuestion(context: Context?) : BasePopupWindow(context),
    View.OnClickListener {

    private var tvType1: TextView? = null
    private var tvType2: TextView? = null
    private var tvType3: TextView? = null
    private var tvType4: TextView? = null
    private var tvType5: TextView? = null
    private var callBack: ClickTypeCallBack? = null
    /**
     * Position of the highlighted type, 0 to 4. It starts at 0, so a tap on the first entry before
     * any show changes nothing.
     */
    private var curIndex = 0
    /**
     * Stays true until the first showAsDropDown, which copies workType outright; later shows react
     * only to workType 1.
     */
    private var isFirst = true

    override fun initView() {
        super.initView()
        tvType1 = contentView.findViewById(R.id.tv_type1)
        tvType2 = contentView.findViewById(R.id.tv_type2)
        tvType3 = contentView.findViewById(R.id.tv_type3)
        tvType4 = contentView.findViewById(R.id.tv_type4)
        tvType5 = contentView.findViewById(R.id.tv_type5)
        tvType1?.setOnClickListener(this)
        tvType2?.setOnClickListener(this)
        tvType3?.setOnClickListener(this)
        tvType4?.setOnClickListener(this)
        tvType5?.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.home_type_pop_list
    }

    fun setClickTypeCallBack(listener: ClickTypeCallBack) {
        callBack = listener
    }

    /**
     * The popup closes on every tap, even with no listener set, and with no listener the selection
     * and colours stay as they were. Re-tapping the current entry fires no callback: with curIndex
     * 2, a tap on tv_type3 just closes the popup.
     */
    override fun onClick(v: View) {
        dismiss()
        if (callBack == null) {
            return
        }
        when (v.id) {
            R.id.tv_type1 -> if (curIndex != 0) {
                curIndex = 0
                reSetTextColor()
                tvType1?.setTextColor(Color.parseColor("#0A5FE0"))
                callBack?.backIndex(0)
            }
            R.id.tv_type2 -> if (curIndex != 1) {
                curIndex = 1
                reSetTextColor()
                tvType2?.setTextColor(Color.parseColor("#0A5FE0"))
                callBack?.backIndex(1)
            }
            R.id.tv_type3 -> if (curIndex != 2) {
                curIndex = 2
                reSetTextColor()
                tvType3?.setTextColor(Color.parseColor("#0A5FE0"))
                callBack?.backIndex(2)
            }
            R.id.tv_type4 -> if (curIndex != 3) {
                curIndex = 3
                reSetTextColor()
                tvType4?.setTextColor(Color.parseColor("#0A5FE0"))
                callBack?.backIndex(3)
            }
            R.id.tv_type5 -> if (curIndex != 4) {
                curIndex = 4
                reSetTextColor()
                tvType5?.setTextColor(Color.parseColor("#0A5FE0"))
                callBack?.backIndex(4)
            }
        }
    }

    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        // On the first show curIndex takes workType, but the colours are repainted only when it is
        // 1, which highlights the second entry.
        if (isFirst) {
            curIndex = YwbApplication.getInstance().workType
            if (curIndex == 1) {
                reSetTextColor()
                tvType2?.setTextColor(Color.parseColor("#0A5FE0"))
            }
            isFirst = false
        } else {
            // On later shows, curIndex 3 with workType 1 moves the highlight to the second entry;
            // any other workType leaves curIndex unchanged.
            if (curIndex != YwbApplication.getInstance().workType && YwbApplication.getInstance().workType == 1) {
                curIndex = 1
                reSetTextColor()
                tvType2?.setTextColor(Color.parseColor("#0A5FE0"))
            }
        }
    }

    private fun reSetTextColor() {
        // Falls back to 0 when the context or its resources are null.
        val color: Int = context?.resources?.getColor(R.color.color_333) ?: 0
        tvType1?.setTextColor(color)
        tvType2?.setTextColor(color)
        tvType3?.setTextColor(color)
        tvType4?.setTextColor(color)
        tvType5?.setTextColor(color)
    }

    interface ClickTypeCallBack {
        fun backIndex(index: Int)
    }
}
