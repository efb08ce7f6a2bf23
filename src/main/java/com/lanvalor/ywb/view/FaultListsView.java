package com.lanvalor.ywb.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.common.ui.adapter.FaultExpandableAdapter;
import app.util.DeviceUtils;
import app.ui.dialog.base.BottomFullDialog;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.impl.ProblemOrFaultImpl;
import com.lanvalor.ywb.network.res.ProblemListEntity;
import com.lanvalor.ywb.network.view.home.ProblemOrFaultView;

import java.util.List;

/**
 * Bottom sheet that loads problem or fault types through ProblemOrFaultImpl and shows them in an
 * expandable list. The chosen id and name go to DialogListener.
 */
public class FaultListsView extends BottomFullDialog implements ExpandableListView.OnGroupClickListener, ProblemOrFaultView {

    private ExpandableListView listView;
    private List<ProblemListEntity.ItemBean> items;
    private ImageView closeButton;
    private FaultExpandableAdapter adapter;
    private int selectedGroupIndex = -1;
    private DialogListener dialogListener;
    private TextView statusView;
    private ProblemOrFaultImpl impl;
    private boolean isProblem;
    private View rootView;
    private int navigationBarHeight = 0;
    private int statusBarHeight = 0;

    /**
     * -1 means not yet requested, 0 loading, 1 loaded and 2 failed. This decides when a request
     * may start.
     */
    private int stateType = -1;

    /**
     * isProblem stays false here, so the fault-type wording is used.
     */
    public FaultListsView(Context context, int naviHeight, int statusBarHeight) {
        super(context);
        navigationBarHeight = naviHeight;
        this.statusBarHeight = statusBarHeight;
    }

    public FaultListsView(Context context, int naviHeight, int statusBarHeight, boolean isProblem) {
        super(context);
        navigationBarHeight = naviHeight;
        this.isProblem = isProblem;
        this.statusBarHeight =statusBarHeight;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_fault_add;
    }

    @Override
    public void initViews() {
        closeButton.setOnClickListener(view -> onCloseClick(view));
    }

    @Override
    public void initData() {
        rootView = findViewById(R.id.xx_root);
        rootView.setPadding(0,0, 0,navigationBarHeight);
        ((ViewGroup.MarginLayoutParams)rootView.getLayoutParams()).setMargins(0, statusBarHeight + DeviceUtils.dp2px(getContext(), 44.0F),0,0);
        closeButton = findViewById(R.id.iv_close);
        listView = findViewById(R.id.expandablelistview);
        statusView = findViewById(R.id.tv_title);
        listView.setOnGroupClickListener(this);
        impl  =  new ProblemOrFaultImpl(this);

        statusView.setOnClickListener(view -> onRetryClick(view));
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onRetryClick(View view) {
        // Retries only from the failed state, so taps during a request or after data has arrived
        // do nothing.
        if (stateType == 2) {
            stateType = 0;
            statusView.setText("请求中");
            impl.registerStep(isProblem);
        }
    }

    public void setDialogListener(DialogListener listener) {
        this.dialogListener = listener;
    }

    public void showAt(int naviHeight) {

        if (rootView !=null){
            rootView.setPadding(0,0,0, naviHeight);
        }

        show();
        // Loads only on the first show. Later shows reuse the result or wait for a retry tap.
        if (stateType == -1) {
            stateType = 0;
            statusView.setText("请求中");
            impl.registerStep(isProblem);
        }
    }

    public interface DialogListener {
        void onCallBackClick(int value, String name);
    }

    /**
     * Group taps arrive only once an adapter is set, and that happens after items is assigned in
     * problemOrFaultRes.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // 判断是否有子项，若有子项则展开/折叠
        if (items.get(groupPosition).children == null || items.get(groupPosition).children.size() == 0) {
            // 无子项，处理回调
            String groupId = items.get(groupPosition).id;
            String groupName = items.get(groupPosition).name;
            // Without a listener the tap is swallowed and the sheet stays open.
            if (dialogListener != null) {
                dialogListener.onCallBackClick(Integer.valueOf(groupId), groupName);
                dismiss();
            }
        } else {
            // 有子项，处理展开/折叠逻辑
            int curGroupPosition = selectedGroupIndex;
            if (curGroupPosition == -1) {
                listView.expandGroup(groupPosition);
                // setSelectedGroup scrolls the opened group to the top.
                listView.setSelectedGroup(groupPosition);
                selectedGroupIndex = groupPosition;
            } else {
                if (groupPosition == curGroupPosition) {
                    listView.collapseGroup(groupPosition);
                    selectedGroupIndex = -1;
                } else {
                    if (adapter != null) {
                        items.get(curGroupPosition).secondIndex = -1; // 重置展开状态
                    }
                    listView.collapseGroup(selectedGroupIndex); // 收起之前的组
                    listView.expandGroup(groupPosition); // 展开当前组
                    listView.setSelectedGroup(groupPosition);
                    selectedGroupIndex = groupPosition;
                }
            }
        }
        return true; // 消耗事件
    }

    @Override
    public void problemOrFaultRes(List<ProblemListEntity.ItemBean> datas) {
        if (datas == null || datas.size() == 0) {
            statusView.setText(isProblem ? "获取问题类型为空，请联系开发者!" : "获取故障类型为空，请联系开发者!");
            return;
        }
        // A null first entry is reported as an empty second level and leaves the list without an
        // adapter.
        if (datas.get(0) == null) {
            statusView.setText(isProblem ? "获取问题类型二级为空，请联系开发者!" : "获取故障类型二级为空，请联系开发者!");
            return;
        }
        statusView.setText(isProblem ? "请选择一个问题类型" : "请选择一个故障类型");
        items = datas;
        // Each successful response replaces items and the adapter.
        adapter = new FaultExpandableAdapter(context,items);

        adapter.setOnItemSelectListener((type, value) -> onItemSelected(type, value));

        listView.setAdapter(adapter);
    }

    private void onItemSelected(int type, String value) {
        if (dialogListener != null) {
            dialogListener.onCallBackClick(type, value);
            dismiss();
        }
    }

    @Override
    public void showError(String msg, Class clazz) {
        // After a failure the status text acts as a retry button.
        stateType = 2;
        statusView.setText(msg);
    }

    @Override
    public void showLoading(Class clazz) {
        stateType = 0;
        statusView.setText("请求中");
    }

    @Override
    public void hideLoading(Class clazz) {
        stateType = 1;
    }
}
