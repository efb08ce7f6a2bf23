/*
 * A drop-down list of users that highlights the current one and reports a newly tapped user
 * through ClickTypeCallBack. initView builds an adapter over UserDataListEntity rows and attaches
 * it vertically through XRecyclerViewHelper. show opens the popup and binds the given list only on
 * its first call.
 */
package com.lanvalor.ywb.view

import android.content.Context
import android.graphics.Color
import android.view.View
import app.ui.dialog.base.BasePopupWindow
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.res.UserDataListEntity

/**
 * 切换用户列表 pop
 */
class PopWindowUser(context: Context?) : BasePopupWindow(context) {
    private var callBack: ClickTypeCallBack? = null
    private var xxRecyclerView: XXRecyclerView? = null
    private var adapter: BaseRecyclerAdapter<*>? = null
    private var mXRecyclerViewHelper: XRecyclerViewHelper<*>? = null
    /**
     * Starts at 0, so the first row is highlighted until another row is tapped.
     */
    private var index = 0 // 当前用户下标
    /**
     * Cleared by the first show; later calls to show ignore their list, so a changed user list is
     * never bound.
     */
    private var isFirst = true

    override fun initView() {
        super.initView()
        xxRecyclerView = contentView.findViewById(R.id.rv_data)
        adapter = object : BaseRecyclerAdapter<UserDataListEntity>(xxRecyclerView, context) {
            override fun getLayoutId(): Int {
                return R.layout.user_pop_list_item
            }

            override fun conner(holder: RecyclerViewHolder, entity: UserDataListEntity) {
                holder.setText(
                    R.id.tv_name,
                    entity.technicianName
                ) // 名称
                // Row 0 is the only row without a divider, so lines appear between rows but not
                // above the first.
                holder.setViewVisible(R.id.v_line, holder.autoPosition != 0) // 分割线
                holder.setTextColor(
                    R.id.tv_name,
                    if (holder.autoPosition == index) Color.parseColor("#0A5FE0") else Color.parseColor(
                        "#333333"
                    )
                ) // 选中颜色
                holder.setViewClick(R.id.tv_name) {
                    // Tapping the highlighted row does nothing and leaves the popup open. Any
                    // other row updates index, repaints every row's colour, closes the popup and
                    // then passes its entity to the listener.
                    if (index != holder.autoPosition) {
                        index = holder.autoPosition
                        adapter?.notifyDataSetChanged()
                        dismiss()
                        callBack?.backIndex(entity) // 选中当前用户并回调
                    }
                }
            }
        }
        mXRecyclerViewHelper = XRecyclerViewHelper<UserDataListEntity>(xxRecyclerView)
            .setupVertical(adapter, null, false, false, null)
    }

    override fun getLayoutId(): Int {
        return R.layout.user_pop_list
    }

    fun setClickTypeCallBack(listener: ClickTypeCallBack) {
        callBack = listener
    }

    fun show(anchor: View?, response : MutableList<UserDataListEntity>) {
        super.showAsDropDown(anchor)
        if (isFirst) {
            isFirst = false
            mXRecyclerViewHelper?.bindData(response)
        }
    }

    interface ClickTypeCallBack {
        fun backIndex(data: UserDataListEntity)
    }
}
