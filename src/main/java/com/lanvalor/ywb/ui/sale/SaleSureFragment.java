/*
 * Lists sale part records in pages of ten, showing either unconfirmed or confirmed ones depending
 * on the isSure argument. Confirming a row opens a signature dialog, which launches SignActivity
 * to draw. The returned PNG bytes are uploaded as a multipart file, and the resulting URL is
 * posted with the row id through SureSignImpl. On success, commonRes drops the row and calls the
 * host SaleSureActivity's setTwoRefresh. The fields curItem, curPosition, signUrl and byteArray
 * carry state across these asynchronous steps, so they must be set in that order.
 */
package com.lanvalor.ywb.ui.sale;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;

import app.ui.dialog.base.SignatureDialog;
import app.ui.dialog.base.SureHasSignDialog;
import app.util.DeviceUtils;
import app.util.TagLibLog;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.impl.SaleJdListDataImpl;
import com.lanvalor.ywb.network.impl.SureSignImpl;
import com.lanvalor.ywb.network.impl.UploadFileDataImpl;
import com.lanvalor.ywb.network.res.sale.SaleJdItemRes;
import com.lanvalor.ywb.network.view.UploadFileDataView;
import com.lanvalor.ywb.network.view.home.CommonResStringView;
import com.lanvalor.ywb.network.view.home.SaleJdListView;
import com.lanvalor.ywb.ui.BaseFragment;
import com.lanvalor.ywb.ui.SignActivity;
import com.lanvalor.ywb.view.BaseRecyclerAdapter;
import com.lanvalor.ywb.view.RecyclerViewHolder;
import com.lanvalor.ywb.view.XRecyclerViewHelper;
import com.lanvalor.ywb.view.XXRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements the list, loading, upload and string-result callbacks itself, so every network
 * response and page request lands back in this class.
 */
public class SaleSureFragment extends BaseFragment implements SaleJdListView, XRecyclerViewHelper.LoadingListener, UploadFileDataView, CommonResStringView {
    @BindView(R.id.recyclerViewPharmacy)
    public XXRecyclerView recyclerViewPharmacy;

    private XRecyclerViewHelper mXRecyclerViewHelper;
    private SaleJdListDataImpl saleSureData;
    /**
     * Pixel margins that stay 0 until the first response; top == 0 doubles as the "not yet
     * computed" flag.
     */
    private int top = 0;
    private int hMargin = 0;
    private BaseRecyclerAdapter adapter;
    private SignatureDialog sureSignDialog;
    private static final int SIGN_REQUEST = 1000;
    private UploadFileDataImpl uploadFileData;
    /**
     * URL of the uploaded signature for curItem; empty means the current signature still has to be
     * uploaded.
     */
    private String signUrl = "";
    private SureSignImpl sureSign;
    private SaleJdItemRes.ListBean curItem;
    /**
     * Position of the row being confirmed, set on click and reset to -1 after the row is removed.
     */
    private int curPosition;
    private boolean isSure;
    /**
     * Set through setRefresh and consumed on the next visibility that is not the first one.
     */
    private boolean isShouldRefresh;
    private SureHasSignDialog showHasSignDialog;
    /**
     * Latest signature bytes from SignActivity; onConfirm uploads these when signUrl is empty.
     */
    private byte[] byteArray;

    /**
     * Creates the presenter lazily and posts only when both an item and an uploaded URL exist;
     * otherwise it does nothing. The result arrives in commonRes.
     */
    private void doPostId() {
        if (sureSign == null) {
            sureSign = new SureSignImpl(this);
        }
        if (curItem != null && !TextUtils.isEmpty(signUrl)) {
            sureSign.registerStep(curItem.id, signUrl);
        }
    }

    /**
     * Stores the mode in the arguments; initPresenter reads it back with requireArguments.
     */
    public SaleSureFragment(boolean isSure) {
        Bundle args = new Bundle(); // kept when the system rebuilds the fragment with the empty constructor
        args.putBoolean("isSure", isSure);
        setArguments(args);
    }

    public SaleSureFragment() {
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_child_order;
    }

    /**
     * The first show loads the reset page. Later shows reload page 1 only when setRefresh(true)
     * has marked the list stale.
     */
    @Override
    public void isFirstVisible(boolean isFirstVisible) {
        if (isFirstVisible) {
            showLoading();
            requestData(mXRecyclerViewHelper.resetPage());
        } else {
            if(isShouldRefresh){
                mXRecyclerViewHelper.resetPage();
                showLoading();
                requestData(1);
            }
        }
    }

    @Override
    public void initPresenter() {
        // requireArguments throws when the fragment was built with the empty constructor and never
        // given arguments.
        isSure = requireArguments().getBoolean("isSure");
        saleSureData = new SaleJdListDataImpl(this);
    }

    @Override
    public void initView() {
        adapter = new BaseRecyclerAdapter<SaleJdItemRes.ListBean>(recyclerViewPharmacy, getContext()) {

            /**
             * 子类实现该方法来绑定数据到相应的Item上
             */
            @Override
            public void conner(RecyclerViewHolder holder, SaleJdItemRes.ListBean item) {
                ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) holder.getView(R.id.item_root).getLayoutParams();
                // Only the first row gets the top gap; every row gets the same side margins, which
                // are 0 until the first response computes them.
                itemParams.setMargins(hMargin, holder.getAutoPosition() == 0 ? top : 0, hMargin, 0);
                holder.setText(R.id.tv_name, item.attachmentName);
                holder.setText(R.id.tv_info, "配件编码：" + item.attachmentNo + "        " + "现有库存：" + item.inventoryNum);
                holder.setText(R.id.tv_can_use, item.getUseInfo());
                holder.setText(R.id.tv_operator, item.operator);
                holder.setText(R.id.tv_detail, item.detail);
                // Holders are reused, so each bind must set visibility explicitly. An unchecked,
                // unsigned row in unconfirmed mode shows "确认". A checked, signed row in confirmed
                // mode shows "查看签名". Anything else hides the button and its divider.
                if (!isSure && !item.isChecked && TextUtils.isEmpty(item.signImgUrl)) {
                    holder.setViewVisible(R.id.tv_sure, true);
                    holder.setViewVisible(R.id.view_line, true);
                    holder.setText(R.id.tv_sure, "确认");
                    holder.setViewClick(R.id.tv_sure, v -> {
                        // Clicking the same item again keeps its signature and uploaded URL; a
                        // different id makes showSignDialog clear signUrl.
                        boolean isEqual = curItem != null && item.id == curItem.id;
                        curItem = item;
                        curPosition = holder.getAutoPosition();
                        showSignDialog(isEqual);
                    });
                } else if (isSure && item.isChecked && !TextUtils.isEmpty(item.signImgUrl)) {
                    holder.setViewVisible(R.id.tv_sure, true);
                    holder.setViewVisible(R.id.view_line, true);
                    holder.setText(R.id.tv_sure, "查看签名");
                    holder.setViewClick(R.id.tv_sure,v->{
                        showHasSignDialog(item.signImgUrl);
                    });
                } else {
                    holder.setViewVisible(R.id.tv_sure, false);
                    holder.setViewVisible(R.id.view_line, false);
                }
            }

            /**
             * 子类返回布局文件的id即可
             */
            @Override
            public int getLayoutId() {
                return R.layout.item_sure_sale;
            }
        };
        mXRecyclerViewHelper = new XRecyclerViewHelper<>(recyclerViewPharmacy).setupVertical(adapter, null, true, true, this);
    }

    /**
     * Clears the stale flag before requesting; isChecked mirrors isSure, so each instance lists
     * only one kind of record.
     */
    private void requestData(int pageNo) {
        isShouldRefresh = false;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNo);
        map.put("pageSize", 10);
        map.put("isChecked", isSure);
        saleSureData.registerStepSure(map);
    }

    @Override
    public void saleJdListsResponse(SaleJdItemRes res) {
        initDataRes(res.list);
    }

    private void initDataRes(List<SaleJdItemRes.ListBean> response) {
        // Converts dp to px once, e.g. 12 dp on a density-2 screen gives top = 24.
        if (top == 0) {
            top = DeviceUtils.dp2px(getContext(), 12);
            hMargin = DeviceUtils.dp2px(getContext(), 4);
        }
        mXRecyclerViewHelper.bindData(response);
        // Tests the whole adapter list, not just this page, so an empty later page keeps the rows
        // already loaded.
        if (recyclerViewPharmacy != null && ((BaseRecyclerAdapter) recyclerViewPharmacy.getAdapter()).getDataList().size() != 0) {
            showNoDataLayout(false);
        } else {
            showNoDataLayout(true, "没有更多的配件信息啦");
        }
    }

    private void showHasSignDialog( String url) {
        if (showHasSignDialog == null) {
            showHasSignDialog = new SureHasSignDialog(getContext());
        }
        showHasSignDialog.showSignImage(url);
    }

    /**
     * Builds the dialog once and reuses it; its callbacks read the fragment fields current at the
     * time they fire.
     */
    private void showSignDialog(boolean isEqual) {
        if (!isEqual) {
            signUrl = "";
        }
        if (sureSignDialog == null) {
            sureSignDialog = new SignatureDialog(getContext()) {
                @Override
                public void onSignCleared() {
                    // Opens the drawing screen; the drawn image returns through onActivityResult
                    // with SIGN_REQUEST.
                    startActivityForResult(SignActivity.class, SIGN_REQUEST);
                }

                @Override
                public void onConfirm() {
                    // With a URL already uploaded it posts straight away. Otherwise it uploads the
                    // bytes first, and uploadResponse continues to doPostId.
                    if (!TextUtils.isEmpty(signUrl)) {
                        doPostId();
                    } else {
                        showLoadingNoCancel();
                        setmProgressContent("图片上传中...");
                        if (uploadFileData == null) {
                            uploadFileData = new UploadFileDataImpl(SaleSureFragment.this);
                        }
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), byteArray);
                        // Integer division, so 2500 bytes logs as 2 kb.
                        TagLibLog.debug("aaaaa 签名图片大小：" + (byteArray.length / 1024) + "kb");
                        MultipartBody.Part part = MultipartBody.Part.createFormData("multipartFile", "确认配件签名.png", requestBody);
                        uploadFileData.registerStep(part);
                    }
                }
            };
        }
        sureSignDialog.restoreSignState(isEqual);
    }

    @Override
    public void onRefresh() {
        requestData(mXRecyclerViewHelper.resetPage());
    }

    @Override
    public void onLoadMore() {
        // Load-more asks for the helper's current page number, whereas refresh restarts from the
        // reset page.
        requestData(mXRecyclerViewHelper.getCurrentPageNumber());
    }

    @Override
    public void showError(String errMsg, Class clazz) {
        // Stops the refresh or load-more state first. If rows are already shown, they stay and the
        // error appears as a toast; otherwise the error fills the empty layout.
        mXRecyclerViewHelper.finishRestore();
        if (recyclerViewPharmacy != null && ((BaseRecyclerAdapter) recyclerViewPharmacy.getAdapter()).getDataList().size() != 0) {
            showShortToast(errMsg);
            showNoDataLayout(false);
        } else {
            showNoDataLayout(true, errMsg);
        }
    }

    @Override
    public void hideLoading(Class clazz) {
        super.loadingDismiss();
    }

    @Override
    public void showLoading(Class clazz) {
        super.showLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A new signature invalidates any earlier upload, so signUrl is cleared. The bitmap is
        // shown only if the dialog is still open.
        if (requestCode == SIGN_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            byteArray = data.getByteArrayExtra("bitmap");
            signUrl = "";
            Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            if (sureSignDialog != null && sureSignDialog.isShowing()) {
                sureSignDialog.showSignBitmap(bitmap);
            }
        }
    }

    @Override
    public void uploadResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            signUrl = response;
            // Posts only while visible and in unconfirmed mode; otherwise the URL is kept and the
            // next onConfirm posts it directly.
            if (getUserVisibleHint() && !isSure) {
                doPostId();
            }
        } else {
            showShortToast("地址获取异常");
        }
    }

    @Override
    public void commonRes(String response) {
        // Notify positions are offset by one from curPosition. The range update rebinds the rows
        // after it, e.g. curPosition 2 with 5 items left notifies from 3 for 3 items.
        adapter.getDataList().remove(curItem);
        adapter.notifyItemRemoved(curPosition+1);
        if (adapter.getItemCount() - curPosition > 0)
            adapter.notifyItemRangeChanged(curPosition + 1, adapter.getItemCount() - curPosition);
        curPosition = -1;
        // Shows the empty layout when the last row is confirmed.
        if(adapter.getDataList().size()==0){
            showNoDataLayout(true, "没有更多的配件信息啦");
        }
        ((SaleSureActivity)getActivity()).setTwoRefresh();
    }

    /**
     * Marks the list stale; the reload happens the next time this fragment becomes visible, not
     * immediately.
     */
    public void setRefresh(boolean is) {
        isShouldRefresh = is;
    }
}
