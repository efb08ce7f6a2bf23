/*
 * Shows one parking lot's name and address above three tab-switched info fragments, and lets the
 * user dial a contact phone or open map navigation. The intent extras decide what gets fetched.
 * When no ParkDetail is passed in, initView requests it by parkGuid, and parkDetailResponse then
 * fills the header and the visible fragment. When no phone is passed and orderType is positive, an
 * order request supplies the phone through orderDetailResponse. Fragments can read the cached
 * detail through getParkDetail, which starts a new request while the detail is still null.
 */
package com.lanvalor.ywb.ui.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.lanvalor.ywb.network.impl.OrderDetailDataImpl;
import com.lanvalor.ywb.network.impl.ParkDetailDataImpl;
import com.lanvalor.ywb.network.res.home1.OrderDetail;
import com.lanvalor.ywb.network.res.home1.ParkDetail;
import com.lanvalor.ywb.network.view.home.OrderDetailView;
import com.lanvalor.ywb.network.view.home.ParkDetailView;
import com.lanvalor.ywb.ui.BaseActivity;
import com.lanvalor.ywb.ui.parkdetailfrag.ParkInfo1Fragment;
import com.lanvalor.ywb.ui.parkdetailfrag.ParkInfo2Fragment;
import com.lanvalor.ywb.ui.parkdetailfrag.ParkInfo3Fragment;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class ParkDetailActivity extends BaseActivity implements ParkDetailView, OrderDetailView {

    private ParkInfo1Fragment parkInfo1Fragment;
    private ParkInfo2Fragment parkInfo2Fragment;
    private ParkInfo3Fragment parkInfo3Fragment;
    /**
     * Defaults to 0 when the extra is absent. Zero makes parkDetailResponse take the phone from
     * the first liaison contact, a positive value starts the order request, and the value 2 is
     * passed to that request as true.
     */
    private int orderType = 0;
    private int index = 0;//当前显示的是哪一页
    private String parkGuid;
    private String phone;
    /**
     * Defaults to 0 when the extra is missing, and it is only used for the order request.
     */
    private long orderId;

    @BindView(R.id.tablayout)
    public TabLayout tabLayout;
    @BindView(R.id.tv_park_name)
    public TextView tvParkName;
    @BindView(R.id.tv_park_address)
    public TextView tvParkAddress;

    /**
     * 停车场信息，由启动参数传入或网络接口请求返回
     */
    private ParkDetail parkDetail;
    /**
     * Created only when no ParkDetail came with the intent, so it stays null whenever the detail
     * was passed in.
     */
    private ParkDetailDataImpl parkDetailData;
    private FragmentManager manager;
    /**
     * Created only when the phone is missing and orderType is above zero.
     */
    private OrderDetailDataImpl orderData;
    private OrderDetail orderDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_park_detail;
    }

    @Override
    public void initPresenter() {
        // initView reads every field set here, so these extras must be loaded before it runs.
        parkGuid = getIntent().getStringExtra("parkGuid");
        phone = getIntent().getStringExtra("phone");
        orderType = getIntent().getIntExtra("orderType", 0);
        orderId = getIntent().getLongExtra("orderId", 0);
        parkDetail = (ParkDetail) getIntent().getSerializableExtra("parkDetail");
    }

    @Override
    public void initView() {
        setBarTitle("停车场详情");
        if (parkDetail == null) {
            parkDetailData = new ParkDetailDataImpl(this);
        }
        // Example: with orderType 2 and no phone extra, registerStep(orderId, true) is called.
        // With a phone extra, no order request is made whatever the type.
        if (TextUtils.isEmpty(phone) && orderType > 0) {
            orderData = new OrderDetailDataImpl(this);
            orderData.registerStep(orderId, orderType == 2);
        }
        // A passed-in detail fills the header at once. Otherwise the loading indicator is shown
        // and the header stays empty until parkDetailResponse arrives.
        if (parkDetail != null) {
            tvParkName.setText(parkDetail.parkName);
            tvParkAddress.setText(parkDetail.address);
        } else {
            showLoading();
            parkDetailData.registerStep(parkGuid);
        }
        initTabLayout();
        initFragment();
    }

    /**
     * 初始化设置Fragment
     */
    private void initFragment() {
        // Kept in a field because cleanFrag and the tab listener both begin their transactions
        // from it.
        manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (parkInfo1Fragment == null) {
            parkInfo1Fragment = new ParkInfo1Fragment();
            transaction.add(R.id.content_frame, parkInfo1Fragment);
        } else {
            transaction.show(parkInfo1Fragment);
        }
        // commitAllowingStateLoss lets the commit go ahead even after the activity state has been
        // saved, at the cost of that change possibly being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有Fragment
     */
    private void cleanFrag() {
        // The hides are committed in their own transaction, separate from the caller's add or show
        // transaction.
        FragmentTransaction transaction = manager.beginTransaction();

        if (parkInfo1Fragment != null) {
            transaction.hide(parkInfo1Fragment);
        }
        if (parkInfo2Fragment != null) {
            transaction.hide(parkInfo2Fragment);
        }
        if (parkInfo3Fragment != null) {
            transaction.hide(parkInfo3Fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void initTabLayout() {
        tabLayout.addTab(tabLayout.newTab().setText("基本信息"));
        tabLayout.addTab(tabLayout.newTab().setText("联系方式"));
        tabLayout.addTab(tabLayout.newTab().setText("系统信息"));

        // The listener is attached after the tabs are added, so the initial selection of tab 0
        // fires no callback. That is why initFragment places the first fragment itself.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //开启Fragment事务
                FragmentTransaction transaction = manager.beginTransaction();
                //先隐藏所有Fragment
                cleanFrag();

                // Example: the first tap on tab 1 hides fragment 1, creates ParkInfo2Fragment and
                // adds it. Later taps only show that same instance, so each fragment is created at
                // most once.
                if (tab.getPosition() == 0) {
                    index = 0;
                    if (parkInfo1Fragment == null) {
                        parkInfo1Fragment = new ParkInfo1Fragment();
                        transaction.add(R.id.content_frame, parkInfo1Fragment);
                    } else {
                        transaction.show(parkInfo1Fragment);
                    }
                } else if (tab.getPosition() == 1) {
                    index = 1;
                    if (parkInfo2Fragment == null) {
                        parkInfo2Fragment = new ParkInfo2Fragment();
                        transaction.add(R.id.content_frame, parkInfo2Fragment);
                    } else {
                        transaction.show(parkInfo2Fragment);
                    }
                } else if (tab.getPosition() == 2) {
                    index = 2;
                    if (parkInfo3Fragment == null) {
                        parkInfo3Fragment = new ParkInfo3Fragment();
                        transaction.add(R.id.content_frame, parkInfo3Fragment);
                    } else {
                        transaction.show(parkInfo3Fragment);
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

    @OnClick({R.id.ic_phone, R.id.tv_park_name, R.id.tv_park_address})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ic_phone:
                if (!TextUtils.isEmpty(phone)) {
                    try {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call. Any exception, such as no app handling the intent, gives
                        // the same toast as an unsupported device.
                        if (!DeviceUtils.isCallUnsupported()) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            startActivity(intent);
                        } else {
                            showShortToast("无法拨打电话");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showShortToast("无法拨打电话");
                    }
                } else {
                    showShortToast("无车场联系人电话信息");
                }
                break;
            case R.id.tv_park_name:
            case R.id.tv_park_address:
                // The name and the address both open the navigation chooser with the lot's
                // coordinates, which needs the detail to be loaded first.
                if (parkDetail != null) {
                    MapNavigator.showNavigationChooser(this, parkDetail.latitude, parkDetail.longitude, parkDetail.address);
                } else {
                    showShortToast("停车场信息获取异常");
                }

                break;
        }
    }

    @Override
    public void parkDetailResponse(ParkDetail response) {
        parkDetail = response;
        tvParkName.setText(response.parkName);
        tvParkAddress.setText(parkDetail.address);
        // Only the fragment for the current index receives the detail here.
        if (index == 0) {
            parkInfo1Fragment.setParkInfo(parkDetail);
        } else if (index == 1) {
            parkInfo2Fragment.setParkInfo(parkDetail);
        } else {
            parkInfo3Fragment.setParkInfo(parkDetail);
        }
        // Without an order, the phone comes from the first liaison contact. A null or empty list
        // leaves phone as it was, so a later tap on the phone icon shows the no-phone toast.
        if (orderType == 0) {
            List<ParkDetail.ParkContactsDTO> liaisonManList = response.liaisonManList;
            if (liaisonManList != null && liaisonManList.size() > 0) {
                phone = response.liaisonManList.get(0).phone;
            }
        }
    }

    @Override
    public void orderDetailResponse(OrderDetail response) {
        // Replaces phone with the order's phone number.
        phone = response.phone;
    }


    /**
     * Returns the cached detail, or returns null after starting a new request by parkGuid. The
     * result then arrives later through parkDetailResponse.
     */
    public synchronized ParkDetail getParkDetail() {
        if (parkDetail == null) {
            parkDetailData.registerStep(parkGuid);
        }
        return parkDetail;
    }

    /**
     * Opens the billing rules screen for the same parkGuid.
     */
    public void toJifeiInfo() {
        Bundle bundle = new Bundle();
        bundle.putString("parkGuid", parkGuid);
        startActivity(ParkRuleActivity.class, bundle);
    }

    /**
     * The Class argument is ignored in all three view callbacks.
     */
    @Override
    public void hideLoading(Class clazz) {
        super.loadingDismiss();
    }

    @Override
    public void showError(String errMsg, Class clazz) {
        showShortToast(errMsg);
    }

    @Override
    public void showLoading(Class clazz) {
        super.showLoading();
    }
}
