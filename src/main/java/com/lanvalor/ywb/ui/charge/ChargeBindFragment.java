package com.lanvalor.ywb.ui.charge;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.bean.ReservedBean;
import app.model.bean.TimestampBean;
import app.ui.dialog.base.UnbindDialog;
import app.util.DeviceUtils;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.impl.ChargeItemListImpl;
import com.lanvalor.ywb.network.impl.UnBindChargeItemImpl;
import com.lanvalor.ywb.network.res.ChargeItemEntity;
import com.lanvalor.ywb.network.view.home.ChargeItemView;
import com.lanvalor.ywb.network.view.home.CommonResStringView;
import com.lanvalor.ywb.ui.BaseFragment;
import com.lanvalor.ywb.ui.adapter.BindSwipeAdapter;
import com.obdalia.MyRecyclerview.MyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 充电站已绑定的充电桩列表：编辑、解绑，电表关联后置顶
 */
public class ChargeBindFragment extends BaseFragment implements ChargeItemView, CommonResStringView {

    private MyRecyclerView recyclerView;
    private BindSwipeAdapter adapter;
    private final List<ChargeItemEntity> listData = new ArrayList<>();
    private ChargeItemListImpl chargeItemList;
    private UnBindChargeItemImpl unBindChargeItem;
    private ChargeItemEntity curData;
    private UnbindDialog unbindDialog;
    private String stationId;
    private String stationName;

    public ChargeBindFragment() {
    }

    public ChargeBindFragment(String stationId, String stationName) {
        Bundle args = new Bundle(); // kept when the system rebuilds the fragment with the empty constructor
        args.putString("stationId", stationId);
        args.putString("stationName", stationName);
        setArguments(args);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_bind_charge_list;
    }

    @Override
    public void initPresenter() {
        stationId = requireArguments().getString("stationId");
        stationName = requireArguments().getString("stationName");
        chargeItemList = new ChargeItemListImpl(this);
        unBindChargeItem = new UnBindChargeItemImpl(this);
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        recyclerView = rootView.findViewById(R.id.rv_bind);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.right = DeviceUtils.dp2px(getContext(), 18.0F);
                outRect.top = DeviceUtils.dp2px(getContext(), parent.getChildAdapterPosition(view) == 0 ? 15.0F : 0.0F);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new MyRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                adapter.onRefresh();
                chargeItemList.registerStep(false, stationId, true);
            }

            @Override
            public void onLoadMore() {
            }
        });
        adapter = new BindSwipeAdapter(getContext(), listData, recyclerView);
        adapter.setCallBack(new BindSwipeAdapter.ProcessCallBack() {
            @Override
            public void editPos(ChargeItemEntity item) {
                curData = item;
                Intent it = new Intent(getContext(), ChargeBindActivity.class);
                it.putExtra("stationId", stationId);
                it.putExtra("stationName", stationName);
                it.putExtra("chargeName", item.pileName);
                it.putExtra("locationNum", item.locationNum);
                it.putExtra("pileId", item.pileId);
                it.putExtra("serialNumber", item.serialNumber);
                startActivity(it);
            }

            @Override
            public void unbindPos(ChargeItemEntity item) {
                curData = item;
                if (unbindDialog == null) {
                    unbindDialog = new UnbindDialog(getContext(), "您确定要解绑该充电桩？", "") {
                        @Override
                        public void onRightCallback() {
                            unBindChargeItem.registerStep(curData.pileId);
                        }
                    };
                }
                unbindDialog.show();
                unbindDialog.setRightButtonText("解绑");
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void isFirstVisible(boolean isFirst) {
        if (isFirst) chargeItemList.registerStep(true, stationId, true);
    }

    /** 当fragment失去焦点时关闭侧滑菜单 */
    public void closeMenu() {
        if (adapter != null) adapter.closeAllOpen();
    }

    /** 外部调用刷新 */
    public void doRefresh() {
        adapter.reSetStatus();
        chargeItemList.registerStep(true, stationId, true);
    }

    /** 未绑定列表绑定成功后：回到本页并刷新 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindSuccessRefresh(ReservedBean event) {
        ((ChargeSearchActivity) getActivity()).setFirstFragment();
        doRefresh();
    }

    /** 电表关联（timestamp=桩id）后置顶该桩；编辑更新后刷新 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chargeUpdate(TimestampBean event) {
        if (event.timestamp > 0) adapter.setCheckPileId(event.timestamp);
        else doRefresh();
    }

    private void sizeIsZero() {
        if (adapter.getDataList().size() == 0) showNoDataLayout(true, "暂无绑定的充电桩");
        else showNoDataLayout(false);
    }

    @Override
    public void chargeItemRes(List<ChargeItemEntity> result) {
        adapter.setRefreshLoadDataSucc(result);
        sizeIsZero();
    }

    @Override
    public void commonRes(String result) {
        showShortToast("解绑成功");
        adapter.remove(adapter.getDataList().indexOf(curData));
        sizeIsZero();
        ((ChargeSearchActivity) getActivity()).setUnBindRefresh();
    }

    @Override
    public void showError(String errMsg, Class clazz) {
        adapter.setRefhreshLoadDataFail();
        if (adapter.getDataList().size() != 0) {
            showShortToast(errMsg);
            showNoDataLayout(false);
        } else {
            showNoDataLayout(true, errMsg);
        }
    }

    @Override
    public void showLoading(Class clazz) {
        super.showLoading();
    }

    @Override
    public void hideLoading(Class clazz) {
        super.loadingDismiss();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
