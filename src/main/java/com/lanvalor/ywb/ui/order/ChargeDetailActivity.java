/*
 * Shows one charging station's name and address over two tabs of detail fragments, and lets the
 * user dial the station or open a navigation chooser for its location. The detail either arrives
 * ready-made in the launching intent or, when only the station id is passed, comes from a request
 * made in initView whose answer returns through chargeDetailResponse. initView relies on
 * initPresenter having already read the intent extras. The index field records which tab's
 * fragment receives the detail when it arrives.
 */
package com.lanvalor.ywb.ui.order;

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
import com.lanvalor.ywb.network.impl.ChargeDetailDataImpl;
import com.lanvalor.ywb.network.res.home1.ChargeDetail;
import com.lanvalor.ywb.network.view.home.ChargeDetailView;
import com.lanvalor.ywb.ui.BaseActivity;
import com.google.android.material.tabs.TabLayout;

public class ChargeDetailActivity extends BaseActivity implements ChargeDetailView {
    @BindView(R.id.tablayout)
    public TabLayout tabLayout;
    @BindView(R.id.tv_park_name)
    public TextView tvParkName;
    @BindView(R.id.tv_park_address)
    public TextView tvParkAddress;
    private ChargeInfo1Fragment parkInfo1Fragment;
    private ChargeInfo2Fragment parkInfo2Fragment;
    private FragmentManager manager;
    private ChargeDetailDataImpl chargeDetailData;
    private ChargeDetail chargeDetail;
    private String parkGuid;
    private int index = 0;
    private String phone;
    /**
     * phone starts from the "phone" extra and is overwritten by the station's phone whenever a
     * detail is present.
     */
    @OnClick({R.id.ic_phone,R.id.tv_park_name,R.id.tv_park_address})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ic_phone:
                if (!TextUtils.isEmpty(phone)) {
                    try {
                        // When DeviceUtils reports that calls are unsupported, a toast is shown
                        // instead of dialing. Any exception from starting the dialer ends in the
                        // same toast rather than a crash.
                        if (!DeviceUtils.isCallUnsupported()) {
                            // ACTION_DIAL only opens the dialer with the number filled in, so it
                            // needs no call permission.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            startActivity(intent);
                        } else {
                            showShortToast("无法拨打电话");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        showShortToast("无法拨打电话");
                    }
                } else {
                    showShortToast("无车场联系人电话信息");
                }
                break;
            // The name and the address share one handler. Without a detail there is no location,
            // so only a toast is shown.
            case R.id.tv_park_address:
            case R.id.tv_park_name:
                if(chargeDetail!=null){
                    MapNavigator.showNavigationChooser(this, chargeDetail.locationLat, chargeDetail.locationLon, chargeDetail.address);
                } else {
                    showShortToast("停车场信息获取异常");
                }
                break;
        }
    }
    /**
     * Hides both tab fragments in its own committed transaction and skips any fragment not yet
     * created.
     */
    private void cleanFrag() {
        FragmentTransaction transaction = manager.beginTransaction();
        if (parkInfo1Fragment != null)
            transaction.hide(parkInfo1Fragment);
        if (parkInfo2Fragment != null)
            transaction.hide(parkInfo2Fragment);
        // commitAllowingStateLoss lets the change go through even after the activity's state is
        // saved, though the change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }
    /**
     * Adds the first tab's fragment on the first call and only shows it afterwards. This matches
     * the first tab being selected at start, and it also sets the manager that tab switches use.
     */
    private void initFragment() {
        manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if(parkInfo1Fragment == null) {
            parkInfo1Fragment = new ChargeInfo1Fragment();
            transaction.add(R.id.content_frame, parkInfo1Fragment);
        }else{
            transaction.show(parkInfo1Fragment);
        }
        transaction.commitAllowingStateLoss();
    }
    private void initTabLayout() {
        tabLayout.addTab(tabLayout.newTab().setText("基础信息"));
        tabLayout.addTab(tabLayout.newTab().setText("计费信息"));
        // The listener is added after both tabs exist, so the automatic selection of the first
        // added tab never reaches it, and initFragment covers that case instead.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // This transaction is begun before cleanFrag, but cleanFrag commits its own hide
                // transaction first. For example, switching to tab 1 hides both fragments, then
                // adds the second fragment the first time and only shows it on later switches.
                FragmentTransaction transaction = manager.beginTransaction();
                cleanFrag();
                if (tab.getPosition() == 0) {
                    index = 0;
                    if(parkInfo1Fragment== null) {
                        parkInfo1Fragment = new ChargeInfo1Fragment();
                        transaction.add(R.id.content_frame, parkInfo1Fragment);
                    } else{
                        transaction.show(parkInfo1Fragment);
                    }
                } else if(tab.getPosition() == 1){
                    index = 1;
                    if(parkInfo2Fragment== null){
                        parkInfo2Fragment = new ChargeInfo2Fragment();
                        transaction.add(R.id.content_frame, parkInfo2Fragment);
                    } else{
                        transaction.show(parkInfo2Fragment);
                    }
                }
                transaction.commitAllowingStateLoss();
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {
            }
        });
    }
    @Override
    public void chargeDetailResponse(ChargeDetail detail) {
        chargeDetail = detail;
        phone = detail.stationTel;
        tvParkName.setText(detail.stationName);
        tvParkAddress.setText(chargeDetail.address);
        if(index==0){
            parkInfo1Fragment.setProjectInfo(chargeDetail);
        } else if(index == 1){
            parkInfo2Fragment.setProjectInfo(chargeDetail);
        }
    }

    private long orderId;
    @Override
    public void initPresenter() {
      // These extras decide in initView whether a request is needed: with a serialized detail none
      // is made, and with only parkGuid one is.
      phone = getIntent().getStringExtra("phone");
      parkGuid = getIntent().getStringExtra("parkGuid");
      orderId = getIntent().getLongExtra("orderId",0L);
      chargeDetail = (ChargeDetail) getIntent().getSerializableExtra("chargeDetail");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_park_detail;
    }
    /**
     * Starts a request when no detail is held yet, but still returns the current value, which
     * stays null until chargeDetailResponse arrives. Because the method is synchronized, only one
     * caller at a time runs the check and the request.
     */
    public synchronized ChargeDetail getChargeDetail() {
        if(chargeDetail == null) {
            chargeDetailData.registerStep(parkGuid);
        }
        return chargeDetail;
    }

    @Override
    public void initView() {
        setBarTitle("充电站详情");
        if (chargeDetail != null) {
            tvParkName.setText(chargeDetail.stationName);
            tvParkAddress.setText(chargeDetail.address);
            phone = chargeDetail.stationTel;
        } else {//只有传入的停车场编号的情况
            chargeDetailData = new ChargeDetailDataImpl(this);
            // The loading indicator cannot be dismissed by the user and blocks the screen while
            // the request runs.
            showLoadingNoCancel();
            chargeDetailData.registerStep(parkGuid);
        }
        initTabLayout();
        initFragment();
    }

    @Override
    public void showError(String errMsg, Class clazz) {
        showShortToast(errMsg);
    }

    @Override
    public void hideLoading(Class clazz) {
        super.loadingDismiss();
    }

    @Override
    public void showLoading(Class clazz) {
        super.showLoading();
    }
}
