/*
 * Shows the parts purchase request list and reloads it after an item's detail screen reports a
 * change. initView sets the title, wires item clicks to SaleItemInfoActivity and calls
 * workData.registerStep() for the first load, which onRefresh also calls. The activity implements
 * SaleHasListDataView, so results arrive in saleHasListResponse and failures in showError. Both
 * decide between the rows and the no-data layout by checking the adapter's dataList.
 */
package com.lanvalor.ywb.ui.sale

import android.app.Activity
import android.content.Intent
import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.impl.SaleHasListDataImpl
import com.lanvalor.ywb.network.res.sale.SaleHasListRes
import com.lanvalor.ywb.network.view.sale.SaleHasListDataView
import com.lanvalor.ywb.ui.BaseActivity
import com.lanvalor.ywb.view.BaseRecyclerAdapter
import com.lanvalor.ywb.view.XRecyclerViewHelper
import com.lanvalor.ywb.view.XXRecyclerView

/**
 * 配件申购列表
 */
class SaleListActivity : BaseActivity(),XRecyclerViewHelper.LoadingListener,SaleHasListDataView {
    private val workData by lazy {
        SaleHasListDataImpl(this)
    }

    private val adapter by lazy {
        SaleListAdapter(this@SaleListActivity, findViewById(R.id.rv_pharmacy))
    }
    private val mXRecyclerViewHelper by lazy {
        // lazy defers findViewById until first use; this activity is passed as the loading
        // listener, so the helper calls onRefresh and onLoadMore here.
        XRecyclerViewHelper<Any>(findViewById(R.id.rv_pharmacy)).setupVertical(adapter,null,true,false,this)
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_notify_list
    }

    override fun initView() {
        setBarTitle("申购列表")
        // The clicked row is passed as the "data" extra; request code 999 is what onActivityResult
        // matches.
        adapter.setOnItemClickListener { res, i2 ->
            startActivityForResult(Intent(this,SaleItemInfoActivity::class.java).apply {
                putExtra("data",res)
            },999)
        }
        workData.registerStep()
    }

    override fun initPresenter() {


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from the detail screen triggers a reload; the helper's page is reset
        // before onRefresh.
        if(requestCode==999&&resultCode== Activity.RESULT_OK){
            mXRecyclerViewHelper.resetPage()
            onRefresh()
        }
    }

    override fun onLoadMore() {
    }

    override fun onRefresh() {
        workData.registerStep()
    }

    override fun showLoading(clazz: Class<*>?) {
        super.showLoading()
    }

    override fun hideLoading(clazz: Class<*>?) {
        super.loadingDismiss()

    }

    override fun showError(errMsg: String?, clazz: Class<*>?) {
        mXRecyclerViewHelper.finishRestore()
        // Empty layout with the error when the list view is missing or has no rows; e.g. with 3
        // rows shown a failed refresh only toasts and keeps them.
        if(findViewById<XXRecyclerView>(R.id.rv_pharmacy)== null ||(findViewById<XXRecyclerView>(R.id.rv_pharmacy).adapter as BaseRecyclerAdapter<*>).dataList.size==0)
            showNoDataLayout(true,errMsg)
        else{
            showShortToast(errMsg)
            showNoDataLayout(false)
        }
    }

    override fun saleHasListResponse(response: List<SaleHasListRes>?) {
         // response may be null; the emptiness check afterward decides whether the placeholder
         // text shows.
         mXRecyclerViewHelper.bindData(response)
        if(findViewById<XXRecyclerView>(R.id.rv_pharmacy)== null ||(findViewById<XXRecyclerView>(R.id.rv_pharmacy).adapter as BaseRecyclerAdapter<*>).dataList.size==0)
            showNoDataLayout(true,"暂无配件申购信息")
        else
            showNoDataLayout(false)
    }
}
