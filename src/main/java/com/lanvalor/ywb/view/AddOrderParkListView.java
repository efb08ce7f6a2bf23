/*
 * Full-height bottom dialog that loads the user's park list through OrderAddParkListImpl and lets
 * the user pick one park. The first showWithNaviHeight starts the request. The presenter reports
 * back through showLoading, hideLoading, showError and userParkListRes, which update state and
 * statusText; after an error, tapping statusText asks again. Choosing a row marks it selected,
 * dismisses the dialog and hands the park to DialogListener.
 */
package com.lanvalor.ywb.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.dialog.base.BottomFullDialog;
import app.util.DeviceUtils;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.impl.OrderAddParkListImpl;
import com.lanvalor.ywb.network.res.UserParkListEntity;
import com.lanvalor.ywb.network.view.home.UserParkListView;

import java.util.List;

public class AddOrderParkListView extends BottomFullDialog implements UserParkListView {
    private DialogListener dialogListener;
    private BaseRecyclerAdapter adapter;
    private OrderAddParkListImpl presenter;
    private LinearLayout noDataLayout;
    private EditText searchEdit;
    private XRecyclerViewHelper recyclerHelper;
    private XXRecyclerView recyclerView;
    private LinearLayout contentLayout;
    private ImageView closeButton;
    private TextView statusText;
    private List<UserParkListEntity> parkList;
    private UserParkListEntity selectedPark;
    /**
     * A value of -1 means no request has been made yet.
     */
    private int state = -1; //0-请求中;1-空闲;2-异常
    private int naviHeight;
    private int statusBarHeight;
    public interface DialogListener {
        void onCallBackClick(UserParkListEntity selectPark);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onStatusClick(View v) {
        // Retries only after an error; taps in any other state do nothing.
        if (state == 2) {
            state = 0;
            statusText.setText("请求中");
            presenter.registerStep();
        }
    }

    private void onParkSelected(UserParkListEntity park, int index) {
        // Keeps a single selection: the earlier park is unmarked before the new one is marked, and
        // the list is redrawn so the icons follow isSelect.
        if (selectedPark != null) {
            selectedPark.isSelect = false;
        }
        park.isSelect = true;
        selectedPark = park;
        adapter.notifyDataSetChanged();
        // The dialog is dismissed before the callback runs.
        dismiss();
        if (dialogListener != null) {
            dialogListener.onCallBackClick(park);
        }
    }
    public AddOrderParkListView(Context context, int naviHeight, int stausBarHeight) {
        super(context);
        this.naviHeight = naviHeight;
        this.statusBarHeight = stausBarHeight;
    }

    @Override
    public int getLayoutId(){
        return R.layout.bottom_add_order_park_list_dialog;
    }

    @Override
    public void initViews() {
        closeButton.setOnClickListener(view -> onCloseClick(view));
        statusText.setOnClickListener(view -> onStatusClick(view));
    }

    @Override
    public void initData() {
        contentLayout = findViewById(R.id.linear_park_list);
        // The bottom padding keeps rows clear of the navigation bar. The top margin is 44 dp,
        // converted by DeviceUtils, plus statusBarHeight.
        contentLayout.setPadding(0, 0, 0, naviHeight);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
        int topHeight = (DeviceUtils.dp2px(getContext(), 44f) + statusBarHeight);
        params.setMargins(0, topHeight, 0, 0);
        closeButton = findViewById(R.id.img_close);
        searchEdit = findViewById(R.id.edit_park);
        noDataLayout = findViewById(R.id.linear_no_data);
        statusText = findViewById(R.id.tv_status);
        presenter = new OrderAddParkListImpl(this);
        recyclerView = (XXRecyclerView) findViewById(R.id.recycler_view);
        adapter = new BaseRecyclerAdapter<UserParkListEntity>(recyclerView, getContext()) {
            @Override
            public void conner(RecyclerViewHolder holde,final UserParkListEntity obj) {
                holde.setText(R.id.tv_name,obj.parkName);
                // The right-hand drawable shows whether this park is the selected one.
                if(!obj.isSelect){
                    ((TextView) holde.getView(R.id.tv_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_un_select, 0); //设置右边的图片
                }else{
                    ((TextView) holde.getView(R.id.tv_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_select, 0); //设置右边的图片

                }

            }
            @Override
            public int getLayoutId() {
                return R.layout.item_person_select;
            }

        };
        // The helper only takes the adapter here; rows arrive later through bindData.
        recyclerHelper = new XRecyclerViewHelper<UserParkListEntity>(recyclerView).setupVertical(adapter, null, false, false, null);
        adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener<UserParkListEntity>) ( obj, pos) -> {
            onParkSelected(obj, pos);
        });

    }

    @Override
    public void hideLoading(Class clazz) {
        state = 1;
    }

    @Override
    public void showError(String errMsg, Class clazz) {
        state = 2;
        statusText.setText(errMsg);
        recyclerHelper.finishRestore();
    }

    @Override
    public void showLoading(Class clazz) {
        state = 0;
        statusText.setText("请求中");
    }

    @Override
    public void userParkListRes(List<UserParkListEntity> object) {
        parkList = object;
        statusText.setText("请选择车场");
        recyclerHelper.bindData((List<UserParkListEntity> )parkList);
        // Checks the adapter's own list after binding rather than the response. An empty result
        // hides the list and tells the user no park is available.
        if(recyclerView!=null&&((BaseRecyclerAdapter)recyclerView.getAdapter()).getDataList().size()!=0){
            recyclerView.setVisibility(View.VISIBLE);
        }else{
            if(recyclerView!=null){
                recyclerView.setVisibility(View.INVISIBLE);
            }
            statusText.setText("没有可选的车场");
        }
    }
    public void setDialogListener(DialogListener mDialogListener) {
        this.dialogListener = mDialogListener;
    }
    public void showWithNaviHeight(int naviBarHeight) {
        // The padding is refreshed with the current bar height once the views exist. Before that,
        // initData uses the constructor value.
        if(contentLayout!=null){
            contentLayout.setPadding(0, 0, 0, naviBarHeight);
        }
        show();
        // Only the first show requests data; later shows keep the loaded list or the error text.
        if (state == -1) {
            state = 0;
            statusText.setText("请求中");
            presenter.registerStep();
        }
    }

}
