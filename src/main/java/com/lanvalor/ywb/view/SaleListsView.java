package com.lanvalor.ywb.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialog.base.BottomFullDialog;
import app.util.DeviceUtils;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.impl.AllSaleListImpl;
import com.lanvalor.ywb.network.res.sale.AllSaleItemVO;
import com.lanvalor.ywb.network.view.sale.AddSaleListView;

import java.util.List;

/**
 * 选择配件弹框：按名称搜索配件（销售取全部配件，更换取个人配件包），点选后回调
 */
public class SaleListsView extends BottomFullDialog implements AddSaleListView {

    public interface DialogListener {
        void onCallBackClick(AllSaleItemVO item);
    }

    private final boolean isSale;
    private final int statusBarHeight;
    private int navigationBarHeight;
    private DialogListener mDialogListener;
    private View rootView;
    private EditText etSearch;
    private TextView tvStatus;
    private BaseRecyclerAdapter<AllSaleItemVO> adapter;
    private AllSaleListImpl impl;

    public SaleListsView(Context context, boolean isSale, int naviHeight, int statusBarHeight) {
        super(context);
        this.isSale = isSale;
        this.navigationBarHeight = naviHeight;
        this.statusBarHeight = statusBarHeight;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_sale_list;
    }

    @Override
    public void initData() {
        rootView = findViewById(R.id.xx_root);
        rootView.setPadding(0, 0, 0, navigationBarHeight);
        ((ViewGroup.MarginLayoutParams) rootView.getLayoutParams()).setMargins(0, statusBarHeight + DeviceUtils.dp2px(getContext(), 44.0F), 0, 0);
        etSearch = findViewById(R.id.et_search);
        tvStatus = findViewById(R.id.tv_title);
        RecyclerView recyclerView = findViewById(R.id.rv_sale);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseRecyclerAdapter<AllSaleItemVO>(recyclerView, getContext()) {
            @Override
            public int getLayoutId() {
                return R.layout.item_mypacket_name;
            }

            @Override
            public void conner(RecyclerViewHolder holder, AllSaleItemVO item) {
                holder.setViewVisible(R.id.v_line, holder.getAutoPosition() != 0);
                holder.setText(R.id.tv_name, item.attachmentName + " " + item.getAttachmentModel());
                holder.setText(R.id.tv_total, "总库存：" + item.totalNum);
                holder.setText(R.id.tv_use, "可用库存：" + item.canUseNum);
            }
        };
        adapter.setOnItemClickListener((item, position) -> {
            dismiss();
            if (mDialogListener != null) mDialogListener.onCallBackClick(item);
        });
        recyclerView.setAdapter(adapter);
        impl = new AllSaleListImpl(this);
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search();
            return false;
        });
        search();
    }

    private void search() {
        tvStatus.setText("请求中");
        impl.registerStep(etSearch.getText().toString().trim(), isSale);
    }

    public void setmDialogListener(DialogListener listener) {
        mDialogListener = listener;
    }

    public void showWithPadding(int naviHeight) {
        navigationBarHeight = naviHeight;
        if (rootView != null) rootView.setPadding(0, 0, 0, naviHeight);
        show();
    }

    /** 键盘收起时让搜索框失去焦点 */
    public void setKeyFocus(boolean keyboardShown) {
        if (!keyboardShown && etSearch != null) etSearch.clearFocus();
    }

    @Override
    public void allSaleList(List<AllSaleItemVO> list, String keyword) {
        adapter.update(list);
        tvStatus.setText(adapter.getItemCount() == 0 ? "暂无配件" : "请选择配件");
    }

    @Override
    public void showLoading(Class clazz) {
        tvStatus.setText("请求中");
    }

    @Override
    public void hideLoading(Class clazz) {
    }

    @Override
    public void showError(String errorMsg, Class clazz) {
        tvStatus.setText(errorMsg);
    }
}
