/*
 * Shows the user's packet list and lets them open one packet's detail screen or go to the purchase
 * screen. The list is requested through allSaleList with registerStep("", false) in initView and
 * again on pull-to-refresh. Results come back through the AddSaleListView callbacks. allSaleList
 * binds rows into the helper, and showError ends the refresh state. Both then decide whether the
 * empty layout covers the list.
 */
package com.lanvalor.ywb.ui.sale

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import butterknife.OnClick
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.impl.AllSaleListImpl
import com.lanvalor.ywb.network.res.sale.AllSaleItemVO
import com.lanvalor.ywb.network.view.sale.AddSaleListView
import com.lanvalor.ywb.ui.BaseActivity
import com.lanvalor.ywb.view.BaseRecyclerAdapter
import com.lanvalor.ywb.view.XRecyclerViewHelper
import com.lanvalor.ywb.view.XXRecyclerView

class MySalePacketActivity : BaseActivity(), XRecyclerViewHelper.LoadingListener, AddSaleListView {
    private val allSaleList by lazy { AllSaleListImpl(this) }
    /**
     * findViewById runs on first access, so the adapter must not be touched before the layout
     * holding rv_pharmacy has been set.
     */
    private val adapter by lazy {
        val findViewById = findViewById<XXRecyclerView>(R.id.rv_pharmacy)
        MySalePacketAdapter(this, findViewById)
    }
    /**
     * Wraps the same rv_pharmacy view as the adapter, so both refer to a single recycler view.
     */
    private val mXRecyclerViewHelper by lazy {
        XRecyclerViewHelper<AllSaleItemVO>(findViewById<XXRecyclerView>(R.id.rv_pharmacy)).setupVertical(
                adapter, null, true, false, this
        )
    }

    /**
     * Emptiness is read from the adapter's dataList after binding, not from data. An empty result
     * hides the rows behind the no-data message, and a non-empty one removes it.
     */
    override fun allSaleList(data: MutableList<AllSaleItemVO>?, msg: String?) {
        mXRecyclerViewHelper.bindData(data)
        if (findViewById<XXRecyclerView>(R.id.rv_pharmacy) != null &&
                (findViewById<XXRecyclerView>(R.id.rv_pharmacy).adapter as BaseRecyclerAdapter<*>).dataList.size != 0) {
            showNoDataLayout(false)
        } else {
            showNoDataLayout(true, "暂无配件包信息")
        }
    }

    override fun hideLoading(loadType: Class<*>?) {
        super.loadingDismiss()
    }

    override fun initView() {
        setBarTitle("我的配件包")
        setBarRightTxt("配件申购")
        setBarRightTxtColor(Color.parseColor("#0A5FE0"))
        // The detail screen receives the packet through the bundle keys attachmentNo and
        // attachmentName.
        adapter.setOnItemClickListener { t, position ->
            val bundle = Bundle()
            bundle.putString("attachmentNo", t.attachmentNo)
            bundle.putString("attachmentName", t.attachmentName)
            startActivity(MyPacketJdActivity::class.java, bundle)
        }
        // Loading is shown before the request starts and is cleared through hideLoading.
        showLoading()
        allSaleList.registerStep("", false)
    }

    @OnClick(R.id.tv_right_bar)
    fun onClick(view: View) {
        if (view.id == R.id.tv_right_bar) {
            startActivity(Intent(this, SaleListActivity::class.java))
        }
    }

    /**
     * A refresh repeats the initial request with the same arguments, so it reloads the whole list.
     */
    override fun onRefresh() {
        allSaleList.registerStep("", false)
    }

    override fun onLoadMore() {

    }

    /**
     * If rows are already on screen, the error only shows as a toast and the old rows stay. With
     * no rows, the error text becomes the empty-layout message.
     */
    override fun showError(msg: String?, loadType: Class<*>?) {
        mXRecyclerViewHelper.finishRestore()
        if (findViewById<XXRecyclerView>(R.id.rv_pharmacy) != null &&
                (findViewById<XXRecyclerView>(R.id.rv_pharmacy).adapter as BaseRecyclerAdapter<*>).dataList.size != 0) {
            showShortToast(msg)
            showNoDataLayout(false)
        } else {
            showNoDataLayout(true, msg)
        }
    }

    override fun showLoading(loadType: Class<*>?) {
        super.showLoading()
    }

    override fun getLayoutId(): Int = R.layout.activity_packet_jd

    override fun initPresenter() {

    }
}
