/*
 * Pages a list of items for one attachment and lets the user put a signature on a chosen item.
 * initView requests the first page. saleJdListsResponse binds each reply and switches between the
 * list and the empty layout. When a signature image comes back on request 1000, it is shown in
 * sureSignDialog. Once uploadResponse stores the returned URL, doPostId sends it with curItem's
 * id, and commonRes marks that item and redraws its row. This class reads curItem and curPosition
 * but never assigns them, so they must point at the chosen row before the upload reply arrives.
 */
package com.lanvalor.ywb.ui.sale

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View

import com.lanvalor.ywb.R
import com.lanvalor.ywb.network.impl.SaleJdListDataImpl
import com.lanvalor.ywb.network.impl.SureSignImpl
import com.lanvalor.ywb.network.impl.UploadFileDataImpl
import com.lanvalor.ywb.network.res.sale.SaleJdItemRes
import com.lanvalor.ywb.network.view.UploadFileDataView
import com.lanvalor.ywb.network.view.home.CommonResStringView
import com.lanvalor.ywb.network.view.home.SaleJdListView
import com.lanvalor.ywb.ui.BaseActivity
import com.lanvalor.ywb.view.BaseRecyclerAdapter
import app.ui.dialog.base.SureHasSignDialog
import com.lanvalor.ywb.view.XRecyclerViewHelper
import com.lanvalor.ywb.view.XXRecyclerView

class MyPacketJdActivity : BaseActivity(), SaleJdListView, XRecyclerViewHelper.LoadingListener
    , UploadFileDataView, CommonResStringView {


    private val saleJdListData by lazy { SaleJdListDataImpl(this) }
    private val jdListAdapter: PacketJdListAdapter by lazy {
        PacketJdListAdapter(
            this, findViewById<View>(R.id.rv_pharmacy)
        )
    }
    // This helper wraps the same list view as jdListAdapter, and this activity is its listener, so
    // pull-to-refresh calls onRefresh and load-more calls onLoadMore.
    private val mXRecyclerViewHelper: XRecyclerViewHelper<Any> by lazy {
        XRecyclerViewHelper<Any>(findViewById(R.id.rv_pharmacy))
            .setupVertical(jdListAdapter, null, false, true, this)
    }


    var byteArray: ByteArray? = null

    internal val uploadFileData: UploadFileDataImpl by lazy { UploadFileDataImpl(this) }
    private val sureSign: SureSignImpl by lazy { SureSignImpl(this) }

    internal val showHasSignDialog: SureHasSignDialog by lazy { SureHasSignDialog(this) }

    private var attachmentNo:String = ""
    private var attachmentName:String = ""
    internal var curItem : SaleJdItemRes.ListBean? = null

    var curPosition = 0

    // The key is read once, on first use, and falls back to 0 when it is absent.
    private val accountId by lazy {
        kv.decodeLong(
            "accountId",
            0L
        )
    }

    override fun initPresenter() {
        // The string template turns a missing extra into the text "null", not an empty string.
        attachmentNo = "${intent.getStringExtra("attachmentNo")}"
        attachmentName = "${intent.getStringExtra("attachmentName")}"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_packet_jd
    }

    override fun initView() {

        this.setBarTitle(attachmentName)

        this.showLoading()

        // resetPage gives the first page number, and onRefresh uses the same reset.
        getData(mXRecyclerViewHelper.resetPage())
    }


    /**
     * 提交已上传签名的附件id
     */
    internal fun doPostId() {
        val item = curItem
        // Nothing is posted unless an item is chosen and an upload URL is held.
        if (item != null && signUrl.isNotEmpty()) {
            sureSign.registerStep(item.id, signUrl)
        }
    }


    private fun getData(page: Int) {
        val data = HashMap<String, Any>()

        data["attachmentNo"] = attachmentNo;
        data["attachmentBelongId"] = accountId;
        data["pageNum"] = page;
        // The page size is fixed at 10 and pageNum comes from the recycler helper.
        data["pageSize"] = 10;

        saleJdListData.registerStep(data)

    }

    override fun onLoadMore() {
        getData(mXRecyclerViewHelper.getCurrentPageNumber())
    }

    override fun onRefresh() {
        getData(mXRecyclerViewHelper.resetPage())
    }

    override fun saleJdListsResponse(res: SaleJdItemRes?) {
        // A null reply or a null list leaves the screen unchanged.
        res?.list?.let { list ->

            mXRecyclerViewHelper.bindData(list)

            findViewById<XXRecyclerView>(R.id.rv_pharmacy)?.let {

                val adapter = it.adapter as BaseRecyclerAdapter<*>

                // Only the adapter's list after binding is checked, so the empty layout shows only
                // when that list has no rows.
                if (adapter.getDataList().size != 0) {
                    showNoDataLayout(false)
                    return
                }

            }

            showNoDataLayout(true, "没有配件变动信息啦")
        }

    }


    override fun showError(errMsg: String, clazz: Class<*>?) {
        mXRecyclerViewHelper.finishRestore()

        val adapter = findViewById<XXRecyclerView>(R.id.rv_pharmacy).adapter as BaseRecyclerAdapter<*>?

        if (adapter?.getDataList()?.isEmpty() == true)
            showNoDataLayout(true, errMsg)
        else {
            showShortToast(errMsg)
            showNoDataLayout(false)
        }
    }

    override fun showLoading(clazz: Class<*>?) {
        super.showLoading()
    }

    override fun hideLoading(clazz: Class<*>?) {
        super.loadingDismiss()
    }

    /***********************以下是签名，点击图片***************************/
    val SIGN_REQUEST = 1000
    var signUrl = ""
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == SIGN_REQUEST && resultCode == Activity.RESULT_OK) {

            data?.let {

                byteArray = it.getByteArrayExtra("bitmap")

                // The old URL is cleared so that a new image is never paired with an earlier
                // upload.
                signUrl = ""

                val bitmap = BitmapFactory.decodeByteArray(
                    byteArray, 0, byteArray?.size ?: 0
                )

                // The decoded bitmap is shown only while the dialog is open; otherwise it is
                // dropped.
                if (sureSignDialog.isShowing == true) {
                    sureSignDialog?.showSignBitmap(bitmap)
                }
            }

        }

    }


    /**
     * 图片上传返回
     */
    override fun uploadResponse(signUrl: String?) {
        // A null or empty URL only shows a toast, and nothing is posted.
        if (signUrl.isNullOrEmpty() == true)
            showShortToast("地址获取异常")
        else {
            this.signUrl = signUrl
            doPostId()
        }
    }

    internal fun showSignDialog(hasSign: Boolean) {

        // Without a signature, the stored URL is cleared so doPostId cannot send an earlier one.
        if (hasSign.not()) {
            signUrl = ""
        }
        sureSignDialog?.restoreSignState(hasSign)

    }

    private val sureSignDialog: SureSignDialogCallback by lazy {

        SureSignDialogCallback(this)
    }

    override fun commonRes(response: String?) {

        curItem?.isChecked = true
        curItem?.signImgUrl = signUrl

        // The adapter position is curPosition plus one, so curPosition 0 redraws adapter row 1.
        jdListAdapter?.notifyItemChanged(curPosition+1)

    }


}
