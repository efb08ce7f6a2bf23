package com.lanvalor.ywb.ui.sale

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.impl.SaleHasItemDataImpl
import com.lanvalor.ywb.network.impl.SaleHasItemUrlImpl
import com.lanvalor.ywb.network.impl.SaleHasSubmitImpl
import com.lanvalor.ywb.network.res.sale.SaleHasItemDetail
import com.lanvalor.ywb.network.res.sale.SaleHasItemUrl
import com.lanvalor.ywb.network.res.sale.SaleHasListRes
import com.lanvalor.ywb.network.view.home.CommonResStringView
import com.lanvalor.ywb.network.view.sale.SaleHasItemDataView
import com.lanvalor.ywb.network.view.sale.SaleHasItemUrlView
import com.lanvalor.ywb.ui.BaseActivity
import com.lanvalor.ywb.view.BaseRecyclerAdapter
import com.lanvalor.ywb.view.RecyclerViewHolder

/**
 * 某月配件申购详情：汇总与明细，各类别的申购（可单独提交），未提交时可提交汇总
 */
class SaleItemInfoActivity : BaseActivity(), SaleHasItemDataView, SaleHasItemUrlView, CommonResStringView {

    private val itemData by lazy { SaleHasItemDataImpl(this) }
    private val itemUrl by lazy { SaleHasItemUrlImpl(this) }
    private val submit by lazy { SaleHasSubmitImpl(this) }
    private var res: SaleHasListRes? = null

    /** 一行：名称、说明、数量 */
    private class RowAdapter(rv: RecyclerView, activity: Activity) : BaseRecyclerAdapter<Array<String?>>(rv, activity) {
        override fun getLayoutId() = R.layout.item_sale_item_info

        override fun conner(holder: RecyclerViewHolder, row: Array<String?>) {
            holder.setText(R.id.tv_name, row[0] ?: "")
            holder.setText(R.id.tv_info, row[1] ?: "")
            holder.setText(R.id.tv_num, row[2] ?: "")
        }
    }

    /** 一行：类别、提交状态、"提交"（未提交时单独提交该类别） */
    private inner class SubAdapter(rv: RecyclerView) : BaseRecyclerAdapter<SaleHasItemUrl>(rv, this) {
        override fun getLayoutId() = R.layout.item_sale_item_info

        override fun conner(holder: RecyclerViewHolder, sub: SaleHasItemUrl) {
            holder.setText(R.id.tv_name, sub.attachmentMainName ?: "")
            holder.setText(R.id.tv_info, if (sub.isSubAttachment) "已提交 ${sub.subTime ?: ""}" else "未提交")
            holder.setText(R.id.tv_num, if (sub.isSubAttachment) "" else "提交")
            holder.setViewClick(R.id.tv_num) {
                if (!sub.isSubAttachment) {
                    showLoadingNoCancel()
                    submit.doSupAttachMent(sub.subId)
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_sale_item_info

    override fun initPresenter() {
        res = intent.getSerializableExtra("data") as SaleHasListRes?
    }

    override fun initView() {
        setBarTitle("申购详情")
        findViewById<TextView>(R.id.tv_month).text = "月份${res?.monthStr ?: ""}"
        findViewById<View>(R.id.cardView_white_btn).visibility = if (res?.isSubAttachment == true) View.GONE else View.VISIBLE
        showLoading()
        itemData.registerStep(res?.monthStr)
        itemUrl.registerStep(res?.monthStr)
    }

    private fun showRows(id: Int, rows: List<Array<String?>>) {
        val rv = findViewById<RecyclerView>(id)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = RowAdapter(rv, this).apply { update(rows) }
    }

    override fun saleHasItemResponse(detail: SaleHasItemDetail?) {
        if (detail == null) return
        findViewById<TextView>(R.id.tv_user_name).text = detail.userName
        showRows(R.id.rv_total, detail.subDetailTotalVOList.orEmpty().map {
            arrayOf(it.attachmentName, it.attachmentNo, "${it.attachmentNum}${it.unit ?: ""}")
        })
        showRows(R.id.rv_detail, detail.subDetailVOList.orEmpty().map {
            arrayOf(it.attachmentName, "${it.orderNo ?: ""} ${it.projectName ?: ""} ${it.problem ?: ""}", "${it.attachmentNum}")
        })
    }

    override fun saleHasItemUrlRes(list: List<SaleHasItemUrl>?) {
        val rv = findViewById<RecyclerView>(R.id.rv_sub)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = SubAdapter(rv).apply { update(list) }
    }

    @OnClick(R.id.cardView_white_btn)
    fun onClick(v: View) {
        if (v.id == R.id.cardView_white_btn) {
            showLoadingNoCancel()
            submit.doSubAttachmentByMonth(res?.monthStr)
        }
    }

    override fun commonRes(msg: String?) {
        showShortToast("提交成功")
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showLoading(clazz: Class<*>?) {
        super.showLoading()
    }

    override fun hideLoading(clazz: Class<*>?) {
        super.loadingDismiss()
    }

    override fun showError(errMsg: String?, clazz: Class<*>?) {
        showShortToast(errMsg)
    }
}
