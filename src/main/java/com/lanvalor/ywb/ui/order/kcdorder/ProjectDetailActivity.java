/*
 * Shows a project's name and address above two tabbed info fragments, taking the detail ready-made
 * from the launching intent or loading it by order id through KcdOrderDetailDataImpl.
 * initPresenter reads the intent extras first. initView then either fills the header at once or
 * starts the request. orderDetailResponse later stores the result and passes it to the fragment of
 * the selected tab, which is tracked in index. Switching tabs hides both fragments and then adds
 * or shows the chosen one, creating each on first use. The phone icon opens the dialer, and the
 * name or address opens a map navigation chooser.
 */
package com.lanvalor.ywb.ui.order.kcdorder;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import app.util.DeviceUtils;
import app.util.MapNavigator;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.impl.KcdOrderDetailDataImpl;
import com.lanvalor.ywb.network.res.home1.kcdorder.KcdOrderDetail;
import com.lanvalor.ywb.network.view.home.KcdOrderDetailView;
import com.lanvalor.ywb.ui.BaseActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * 项目详情页面
 */
public class ProjectDetailActivity extends BaseActivity implements KcdOrderDetailView {

    @BindView(R.id.tablayout)
    public TabLayout tabLayout;

    @BindView(R.id.tv_park_name)
    public TextView tvParkName;

    @BindView(R.id.tv_park_address)
    public TextView tvParkAddress;

    private FragmentManager manager;
    private ProjectInfo1Fragment parkInfo1Fragment;
    private ProjectInfo2Fragment parkInfo2Fragment;

    /**
     * Position of the selected tab, 0 or 1; orderDetailResponse uses it to pick which fragment
     * receives the loaded detail.
     */
    private int index = 0;
    /**
     * Number dialed by the phone icon; it starts as the intent extra and is replaced by the phone
     * of any detail that arrives.
     */
    private String phone;
    /**
     * Created only in initView, and only when no detail came with the intent; getOrderDetail
     * relies on it while the detail is still null.
     */
    private KcdOrderDetailDataImpl orderData;
    @Override
    public void initPresenter() {
        phone = getIntent().getStringExtra("phone");
        // Defaults to 0 when the intent carries no order id.
        orderId = getIntent().getLongExtra("orderId",0);
        orderDetail = (KcdOrderDetail) getIntent().getSerializableExtra("orderDetail");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_park_detail;
    }

    @Override
    public void initView() {
        setBarTitle("项目详情");

        if(orderDetail != null){
            tvParkName.setText(orderDetail.projectName);
            tvParkAddress.setText(orderDetail.address);
            // The detail's phone takes precedence over a phone extra from the intent.
            phone = orderDetail.phone;
        }else {
            orderData = new KcdOrderDetailDataImpl(this);
            // The user can't dismiss this dialog while the detail is loading.
            showLoadingNoCancel();
            orderData.registerStep(orderId);
        }
        initTabLayout();
        initFragment();
    }

    @OnClick({R.id.ic_phone, R.id.tv_park_address, R.id.tv_park_name})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ic_phone:
                if (!TextUtils.isEmpty(phone)) {
                    try {
                        // ACTION_DIAL only opens the dialer with the number filled in; it does not
                        // place the call, so no call permission is involved.
                        if (!DeviceUtils.isCallUnsupported()) {
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                        } else {
                            showShortToast("无法拨打电话");
                        }
                    } catch (Exception e) {
                        // Any failure to start the dialer, such as no app handling tel: URIs, ends
                        // in the same toast instead of a crash.
                        e.printStackTrace();
                        showShortToast("无法拨打电话");
                    }
                } else {
                    showShortToast("无车场联系人电话信息");
                }
                break;

            case R.id.tv_park_address:
            case R.id.tv_park_name:
                // Before the detail has loaded there are no coordinates to navigate to.
                if (orderDetail != null) {
                    MapNavigator.showNavigationChooser(this, orderDetail.latitude,
                            orderDetail.longitude, orderDetail.address);
                } else {
                    showShortToast("停车场信息获取异常");
                }
                break;

            default:
                break;

        }
    }

    /**
     * 隐藏所有fragment
     */
    private void cleanFrag() {
        FragmentTransaction transaction = manager.beginTransaction();

        if (parkInfo1Fragment != null) {
            transaction.hide(parkInfo1Fragment);
        }

        if (parkInfo2Fragment != null) {
            transaction.hide(parkInfo2Fragment);
        }

        // commitAllowingStateLoss lets the change go through even after the activity state is
        // saved, at the cost of it not being restored.
        transaction.commitAllowingStateLoss();
    }

    //初始化fragment
    private void initFragment() {
        manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // Only the first tab's fragment is created up front; the second is built the first time
        // its tab is selected.
        if (parkInfo1Fragment == null) {
            parkInfo1Fragment = new ProjectInfo1Fragment();
            transaction.add(R.id.content_frame, parkInfo1Fragment);
        } else {
            transaction.show(parkInfo1Fragment);
        }

        transaction.commitAllowingStateLoss();
    }

    //初始化标签
    private void initTabLayout() {
        tabLayout.addTab(tabLayout.newTab().setText("基础信息"));
        tabLayout.addTab(tabLayout.newTab().setText("其他信息"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FragmentTransaction transaction = manager.beginTransaction();
                // cleanFrag commits its own transaction hiding both fragments before this one adds
                // or shows the selected fragment, so only one stays visible.
                cleanFrag();
                if (tab.getPosition() == 0) {
                    index = 0;
                    if (parkInfo1Fragment == null) {
                        parkInfo1Fragment = new ProjectInfo1Fragment();
                        transaction.add(R.id.content_frame, parkInfo1Fragment);
                    } else {
                        transaction.show(parkInfo1Fragment);
                    }
                } else if (tab.getPosition() == 1) {
                    index = 1;
                    if (parkInfo2Fragment == null) {
                        parkInfo2Fragment = new ProjectInfo2Fragment();
                        transaction.add(R.id.content_frame, parkInfo2Fragment);
                    } else {
                        transaction.show(parkInfo2Fragment);
                    }
                }
                transaction.commitAllowingStateLoss();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /////////////////////////////订单详情//////////////////////////////
    private long orderId;
    private KcdOrderDetail orderDetail;

    /**
     * Returns the cached detail; while it is still null this fires another request and returns
     * null, and the data arrives later through orderDetailResponse.
     */
    public synchronized KcdOrderDetail getOrderDetail(){
        if(orderDetail == null){
            orderData.registerStep(orderId);
        }
        return orderDetail;
    }

    /**
     * Caches the loaded detail, refreshes the phone and header, and passes the detail only to the
     * fragment of the current tab.
     */
    @Override
    public void orderDetailResponse(KcdOrderDetail orderDetail) {
        this.orderDetail = orderDetail;
        phone = orderDetail.phone;
        tvParkName.setText(orderDetail.projectName);
        tvParkAddress.setText(this.orderDetail.address);
        if(index == 0){
            parkInfo1Fragment.setProjectInfo(this.orderDetail);
        }else if(index == 1){
            parkInfo2Fragment.setProjectInfo(this.orderDetail);
        }
    }

    @Override
    public void showLoading(Class action) {
        super.showLoading();
    }

    @Override
    public void hideLoading(Class action) {
        super.loadingDismiss();
    }

    @Override
    public void showError(String errMsg, Class action) {
        showShortToast(errMsg);
    }
}
