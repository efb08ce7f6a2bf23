/*
 * Shows a station's unbound charging piles in a pull-to-refresh swipe list. ChargeItemListImpl
 * loads the list for the stationId held in the arguments, and the result arrives in chargeItemRes
 * or showError. A bind tap remembers the item in curData and opens ChargeBindActivity; a
 * ReservedBean posted on EventBus then removes that item. A delete tap opens a confirmation dialog
 * that calls DelChargeItemImpl, and commonRes removes curData when the server confirms. The
 * presenters come from initPresenter and the adapter from initView, so loading and callbacks
 * depend on both having run.
 */
package com.lanvalor.ywb.ui.charge;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.model.bean.ReservedBean;
import app.util.DeviceUtils;
import app.ui.dialog.base.UnbindDialog;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.impl.ChargeItemListImpl;
import com.lanvalor.ywb.network.impl.DelChargeItemImpl;
import com.lanvalor.ywb.network.res.ChargeItemEntity;
import com.lanvalor.ywb.network.view.home.ChargeItemView;
import com.lanvalor.ywb.network.view.home.CommonResStringView;
import com.lanvalor.ywb.ui.BaseFragment;
import com.lanvalor.ywb.ui.adapter.UnBindSwipeAdapter;
import com.obdalia.MyRecyclerview.MyRecyclerView;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

/**
 * curData is shared by the bind and delete paths; both removal handlers find the item to drop by
 * looking up this reference in the adapter's list.
 */
public class ChargeUnBindFragment extends BaseFragment implements ChargeItemView, CommonResStringView {  @BindView(R.id.rv_unbind)  public MyRecyclerView recyclerViewMsg;  private ChargeItemEntity curData;  private ChargeItemListImpl orderZpPesonList;  private UnBindSwipeAdapter adapter;  private final List<ChargeItemEntity> listData = new ArrayList<>();  private DelChargeItemImpl delChargeItem;  private String stationId;  private String stationName;  /**   * 是否需要刷新   */  
    /**
     * Set by setRefresh, read by isFirstVisible on a later visibility, and cleared by
     * getPharmacyList so that one request consumes it.
     */
    private boolean isShouldRefresh;  private UnbindDialog carUnBindDialog;  public ChargeUnBindFragment() {  }  
    /**
     * initPresenter reads these keys back with requireArguments, which throws if the fragment has
     * no arguments.
     */
    public ChargeUnBindFragment(String stationId, String stationName) {    Bundle args = new Bundle();    args.putString("stationId", stationId);    args.putString("stationName", stationName);    setArguments(args); // kept when the system rebuilds the fragment with the empty constructor
  }  /**   * 首次可见时加载数据   */  @Override  
      public void isFirstVisible(boolean isFist) {    
          // The first visibility always loads; later ones reload only when setRefresh has flagged
          // it, and they reset the adapter status first.
          if (isFist)      getPharmacyList(1, true);    
          else if (isShouldRefresh) {      adapter.reSetStatus();      getPharmacyList(1, true);
    }
  }  /**   * 获取未绑定的充电桩列表   */  
      /**
       * The flag is cleared before the request, so a later visibility does not reload again unless
       * setRefresh is called once more.
       */
      private void getPharmacyList(int page, boolean isShowTip) {    isShouldRefresh = false;    orderZpPesonList.registerStep(isShowTip, stationId, false);
  }  private void initPharmacy(List<ChargeItemEntity> list) {    adapter.setRefreshLoadDataSucc(list);
    // Runs after the adapter has taken the new list, so the empty check sees the fresh data.
    sizeIsZero();
  }  private void showDialog() {    
      // The dialog is built once and reused; its callback reads curData at click time, so it
      // deletes whichever item was chosen last.
      if (carUnBindDialog == null)
      carUnBindDialog = new UnbindDialog(getContext(), "您确定要删除该充电桩？", "") {      @Override      
          public void onRightCallback() {        setLoadCanCancel(false);
        // The server reply comes back through commonRes on success or showError on failure.
        delChargeItem.registerStep(curData.pileId);
      }
    };
    carUnBindDialog.show();
    carUnBindDialog.setRightButtonText("删除");
  }  /**   * 当数据为0的时候   */  private void sizeIsZero() {    
      if (adapter.getDataList().size() == 0) {      showNoDataLayout(true, "暂无未绑定的充电桩");
    }
      else showNoDataLayout(false);
  }  /**   * 绑定成功后移除该项   */  @Subscribe(threadMode = ThreadMode.MAIN)  
      public void bindSuccessRefresh(ReservedBean event) {
    // The bind screen posts this event; curData still points at the item passed to bindPos.
    adapter.remove(adapter.getDataList().indexOf(curData));
    sizeIsZero();
  }  @Override  public void initPresenter() {
    stationId = requireArguments().getString("stationId");    stationName = requireArguments().getString("stationName");
    orderZpPesonList = new ChargeItemListImpl(this);
    delChargeItem = new DelChargeItemImpl(this);
  }  @Override  
      public void initView() {    EventBus.getDefault().register(this);//订阅Eventbus
    // Each item gets an 18dp right margin, and only adapter position 0 gets a 15dp top gap, which
    // leaves space above the list alone.
    recyclerViewMsg.addItemDecoration(new RecyclerView.ItemDecoration() {      @Override      
          public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {        outRect.left = 0;        outRect.right = DeviceUtils.dp2px(getContext(), 18.0F);
        outRect.top = DeviceUtils.dp2px(getContext(), parent.getChildAdapterPosition(view) == 0 ? 15.0F : 0.0F);
      }
    });    LinearLayoutManager linearLayoutGrid = new LinearLayoutManager(getContext());    linearLayoutGrid.setOrientation(LinearLayoutManager.VERTICAL);    recyclerViewMsg.setLayoutManager(linearLayoutGrid);    
    
    // Pull-to-refresh is on and load-more is off, so onLoadMore stays empty and onRefresh always
    // reloads page 1 without the loading tip.
    recyclerViewMsg.setRefreshProgressStyle(-1);    recyclerViewMsg.setLoadingMoreProgressStyle(7);    recyclerViewMsg.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);    recyclerViewMsg.setItemAnimator(MyRecyclerView.ItemType.FadeInLeft);    recyclerViewMsg.setPullRefreshEnabled(true);    recyclerViewMsg.setLoadingMoreEnabled(false);    recyclerViewMsg.setLoadingListener(new MyRecyclerView.LoadingListener() {      @Override      public void onRefresh() {        adapter.onRefresh();        getPharmacyList(1, false);
      }      @Override      public void onLoadMore() {      }
    });    adapter = new UnBindSwipeAdapter(getContext(), listData, recyclerViewMsg);    
    // bindPos hands the station and pile details to the bind screen; deletePos goes on only when
    // isCanProcess is true, and otherwise a toast asks the user to wait until the device is
    // offline.
    adapter.setCallBack(new UnBindSwipeAdapter.ProcessCallBack() {      @Override      
          public void bindPos(ChargeItemEntity position) {        curData = position;        Intent it = new Intent(getContext(), ChargeBindActivity.class);        it.putExtra("stationId", stationId);        it.putExtra("stationName", stationName);        it.putExtra("chargeName", position.pileName);        it.putExtra("locationNum", position.locationNum);        it.putExtra("pileId", position.pileId);        startActivity(it);
      }      @Override      
          public void deletePos(ChargeItemEntity position) {        if (position.isCanProcess()) {          curData = position;          showDialog();
        }
          else
          showShortToast("请在设备离线后\n再进行删除操作");
      }
    });
    recyclerViewMsg.setAdapter(adapter);
  }  @Override  public int getLayoutResource() {    return R.layout.fragment_unbind_charge_list;
  }  /**   * 当fragment失去焦点时候的处理   */  public void closeMenu() {    if (adapter != null) {
      // The null check allows this call before initView has created the adapter.
      adapter.closeAllOpen();
    }
  }  /**   * 外部调用刷新   */  public void doRefresh() {
    // Unlike isFirstVisible, this reloads unconditionally, whether or not the refresh flag is set.
    adapter.reSetStatus();
    getPharmacyList(1, true);
  }  /**   * 设置刷新   */  public void setRefresh() {
    isShouldRefresh = true;
  }  @Override  
      public void showError(String errMsg, Class clazz) {    adapter.setRefhreshLoadDataFail();    if (recyclerViewMsg != null && adapter.getDataList().size() != 0) {
      // If items are already listed, they stay visible and the error appears only as a toast; with
      // an empty list, the message fills the empty layout instead.
      showShortToast(errMsg);
      showNoDataLayout(false);
    }
      else {      showNoDataLayout(true, errMsg);
    }
  }  @Override  
      public void chargeItemRes(List<ChargeItemEntity> result) {    initPharmacy(result);
  }  @Override  
      public void showLoading(Class clazz) {    super.showLoading();
  }  @Override  
      public void hideLoading(Class clazz) {    super.loadingDismiss();
  }  @Override  
      public void commonRes(String result) {    showShortToast("删除成功");    adapter.remove(adapter.getDataList().indexOf(curData));
    // Runs only after the server confirms the delete, so the list changes only on success.
    sizeIsZero();
  }  @Override  public void onDestroyView() {    EventBus.getDefault().unregister(this);    super.onDestroyView();
  }
}
