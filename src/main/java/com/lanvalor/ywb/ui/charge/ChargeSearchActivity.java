/*
 * Manages the charging piles of one station, which are identified by intent extras: two pager tabs
 * list the bound and the unbound piles, and a hidden panel adds a new pile. Opening the panel
 * takes three steps: location permission is granted through PermissionUtils, a single location fix
 * is taken, and that fix must lie within 2000 metres of the station's coordinates. The panel has
 * two pile options. The first asks for a serial number. The second asks for a model chosen from a
 * spinner, which is filled from ChargeConfigDataImpl, and shows a list of bay-number rows whose
 * length comes from that model. Submitting sends a map through AddChargeItemImpl, and commonRes
 * then refreshes the matching tab and resets the form. The left title button either closes the
 * panel or asks ChargeSumStatusImpl for the station status, which leads to a status dialog or to
 * SumChargedActivity.
 */
package com.lanvalor.ywb.ui.charge;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import app.util.DeviceUtils;
import app.util.KeyboardUtil;
import app.util.MapNavigator;
import app.util.TagLibLog;
import app.ui.dialog.base.ChargeAddTipDialog;
import app.ui.dialog.base.ChargeStatusDialog;
import app.ui.dialog.base.CommonDialog;

import com.blankj.utilcode.util.PermissionUtils;
import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.impl.AddChargeItemImpl;
import com.lanvalor.ywb.network.impl.ChargeConfigDataImpl;
import com.lanvalor.ywb.network.impl.ChargeSumStatusImpl;
import com.lanvalor.ywb.network.res.ChargeSumStatusEntity;
import com.lanvalor.ywb.network.res.home1.ChargeConfigRes;
import com.lanvalor.ywb.network.view.home.ChargeConfigView;
import com.lanvalor.ywb.network.view.home.ChargeSumStatusView;
import com.lanvalor.ywb.network.view.home.CommonResStringView;
import com.lanvalor.ywb.ui.BaseActivity;
import com.lanvalor.ywb.ui.adapter.MyFragmentAdapter;
import com.lanvalor.ywb.view.BaseRecyclerAdapter;
import com.lanvalor.ywb.view.CanCtrlSlideViewPager;
import com.lanvalor.ywb.view.CustomSpinnerView;
import com.lanvalor.ywb.view.RecyclerViewHolder;
import com.lanvalor.ywb.view.ScaleTransitionPagerTitleViewNew;
import com.lanvalor.ywb.view.XRecyclerViewHelper;
import com.lanvalor.ywb.view.XXRecyclerView;
import com.gyf.immersionbar.ImmersionBar;
import com.tallano.location.WzException;
import com.tallano.location.WzLocation;
import com.tallano.location.WzLocationClient;
import com.tallano.location.WzLocationClientOption;
import com.tallano.location.WzLocationListener;
import com.tallano.location.WzLocationMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * ChargeSearchActivity
 * 添加充电桶
 **/

public class ChargeSearchActivity extends BaseActivity implements CommonResStringView, ChargeConfigView, ChargeSumStatusView, WzLocationListener {

    @BindView(R.id.charge_magic)
    public MagicIndicator fjys_detail_magic;
    @BindView(R.id.vp_content)
    public CanCtrlSlideViewPager fjys_detail_content;
    @BindView(R.id.rb_charge1)
    public RadioButton rbCharge1;
    @BindView(R.id.rb_charge2)
    public RadioButton rbCharge2;
    @BindView(R.id.rg_charge)
    public RadioGroup rgCharge;
    @BindView(R.id.linear_add)
    public LinearLayout linearAdd;
    @BindView(R.id.rv_pharmacy)
    public XXRecyclerView rvPharmacy;
    @BindView(R.id.tv_charge_name)
    public TextView tvChargeName;
    @BindView(R.id.tv_sn_no)
    public EditText tvSnNo;
    @BindView(R.id.spinner)
    public CustomSpinnerView spinner;
    @BindView(R.id.lyt_spinner)
    public LinearLayout lytSpinner;
    @BindView(R.id.v_spinner)
    public View vSpinner;
    @BindView(R.id.v_sn_no)
    public View vSnNo;
    @BindView(R.id.lyt_sn_no)
    public LinearLayout lytSnNo;
    @BindView(R.id.v_touch)
    public View v_touch;

    /**
     * Parallel lists for the pager and its tab strip. Index 0 is the bound tab and index 1 is the
     * unbound tab, and commonRes and setFirstFragment switch pages by these indices.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ChargeBindFragment chargeBindFragment;
    private ChargeUnBindFragment chargeUnBindFragment;
    /**
     * Replaced by intent extras in initPresenter; an extra that is missing leaves null, which
     * TextUtils.isEmpty treats as empty.
     */
    private String stationId = "";
    private String stationName = "";
    private CommonDialog commonDialog;

    private AddChargeItemImpl addChargeItem;
    private ChargeConfigDataImpl chargeConfigData;
    private ChargeSumStatusImpl chargeSumStatus;
    private BaseRecyclerAdapter adapter;
    private ChargeAddTipDialog chargeAddTipDialog;
    private ChargeStatusDialog statusDialog;
    /**
     * Chooses what the permission dialog's right button does: 1 asks for the permissions again,
     * and 2 opens the settings page. Its value is set by showTipDialog(int) on every call.
     */
    private int type = 1;
    private XRecyclerViewHelper mXRecyclerViewHelper;
    private WzLocationClient wzLocationClient;
    private WzLocationClientOption clientOption;
    /**
     * Below Android M, requestPermission runs only while this is false; showTipDialog(int) clears
     * it so the user can ask again.
     */
    private boolean isPermissionRequested;
    private String[] permissions = {Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE};
    /**
     * Station coordinates kept as strings and parsed to double only when a location fix arrives;
     * if either is empty, the add panel cannot be opened.
     */
    private String longitude = "";
    private String latitude = "";
    /**
     * 存放最大电桶下的车位号
     */
    private List<String> maxCarNo = new ArrayList<>();

    private ArrayAdapter<String> spinnerAdapter = null;
    private List<String> spinnerData = new ArrayList<>();
    /**
     * Index into chargeConfigRes, one less than the spinner position because row 0 is the
     * placeholder; -1 means no model is chosen, and tv_sure rejects that for the second option.
     */
    private int curSpinnerPos = -1;
    /**
     * 充电桶型号数据
     */
    private List<ChargeConfigRes> chargeConfigRes = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_search;
    }

    @Override
    public void initPresenter() {
        // Must run before initView, because initFragment passes stationId and stationName to both
        // tab fragments.
        stationId = getIntent().getStringExtra("stationId");
        stationName = getIntent().getStringExtra("stationName");
        longitude = getIntent().getStringExtra("locationLon");
        latitude = getIntent().getStringExtra("locationLat");
        addChargeItem = new AddChargeItemImpl(this);
        chargeConfigData = new ChargeConfigDataImpl(this);
        chargeSumStatus = new ChargeSumStatusImpl(this);
    }

    @Override
    public void initView() {

        setBarTitle(TextUtils.isEmpty(stationName) ? "充电桩" : stationName);
        hideTopTitleBottomLineGone();
        initFragment();

        // Switching the radio option swaps the serial-number row for the model spinner row, so
        // only the input that matches the checked option is visible.
        rgCharge.setOnCheckedChangeListener((radioGroup, i) -> {
            KeyboardUtil.hideKeyboard(ChargeSearchActivity.this);
            lytSnNo.setVisibility(i == rbCharge1.getId() ? View.VISIBLE : View.GONE);
            vSnNo.setVisibility(i == rbCharge1.getId() ? View.VISIBLE : View.GONE);
            vSpinner.setVisibility(i == rbCharge2.getId() ? View.VISIBLE : View.GONE);
            lytSpinner.setVisibility(i == rbCharge2.getId() ? View.VISIBLE : View.GONE);
            // The model list is fetched only while the spinner holds nothing but its placeholder,
            // so it is loaded on first use and not fetched again once chargeConfigRes has filled
            // it.
            if (i == rbCharge2.getId() && spinnerData.size() == 1) {
                chargeConfigData.registerStep();
            }
        });

    }

    @Override
    public void setStatus() {
        onResetStatus();
    }

    @OnClick({R.id.tv_right1, R.id.tv_left1, R.id.tv_add_team, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left1: {
                // While the add panel is open, the left button only closes it, and the station
                // status is not requested.
                if (linearAdd.getVisibility() == View.VISIBLE) {
                    linearAdd.setVisibility(View.GONE);
                    KeyboardUtil.hideKeyboard(this);
                    return;
                }
                chargeSumStatus.registerStep(stationId);
            }
            break;
            case R.id.tv_right1: {
                // Does nothing while the panel is already open. Both station coordinates are
                // required because onLocationReceived measures the distance from them.
                if (linearAdd.getVisibility() != View.VISIBLE) {
                    if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                        showShortToast("充电站经纬度为空,无法添加充电桩");
                    } else {
                        requestPermission();
                    }
                }
            }
            break;
            case R.id.tv_sure: {

                // The second option needs a model: chargeConfigRes must be loaded and a row other
                // than the placeholder must be chosen.
                if (rbCharge2.isChecked() && (chargeConfigRes == null || curSpinnerPos == -1)) {
                    showShortToast("请选择直流型号");
                    return;
                }
                showLoadingNoCancel();
                Map<String, Object> map = new HashMap<>();
                if (rbCharge2.isChecked()) {
                    // curSpinnerPos has already been offset past the placeholder, so spinner
                    // position 3 reads chargeConfigRes entry 2.
                    map.put("pileModel", chargeConfigRes.get(curSpinnerPos).value);
                }
                // Sends the adapter's own list of bay numbers, which the PositionTextWatcher
                // instances keep up to date as the user types.
                map.put("locationNum", adapter.getDataList());
                map.put("pileName", tvChargeName.getText().toString().trim());
                // The first option is sent as pileType 2 and the second as 1; serialNumber is sent
                // for both, so it may be empty.
                map.put("pileType", rbCharge1.isChecked() ? 2 : 1);
                map.put("serialNumber", tvSnNo.getText().toString().trim());
                map.put("stationId", stationId);
                addChargeItem.registerStep(map);
            }
            break;
            case R.id.tv_add_team: {
                linearAdd.setVisibility(View.GONE);
                KeyboardUtil.hideKeyboard(this);
            }
            break;
        }
    }

    @Override
    public void commonRes(String response) {
        /**
         * 根据添加电桶，判断选择第一个 还是 第二个，进而刷新对应的列表
         */
        boolean isOk = false;
        // The bound tab is chosen when the first option had a serial number or when the second
        // option was used; only the first option with an empty serial goes to the unbound tab.
        // This test must run before the form reset below, which checks the first option and clears
        // the serial.
        if (rbCharge1.isChecked() == true && !TextUtils.isEmpty(tvSnNo.getText().toString().trim())) {
            isOk = true;
        }
        if (rbCharge2.isChecked() == true) {
            isOk = true;
        }
        if (isOk == true) {
            // Moves to the target page before refreshing it, and closes that fragment's menu when
            // the page changes.
            if (fjys_detail_content.getCurrentItem() == 1) {
                fjys_detail_content.setCurrentItem(0, false);
                chargeBindFragment.closeMenu();
            }
            chargeBindFragment.doRefresh();
        } else {
            if (fjys_detail_content.getCurrentItem() == 0) {
                fjys_detail_content.setCurrentItem(1, false);
                chargeUnBindFragment.closeMenu();
            }
            chargeUnBindFragment.doRefresh();
        }

        // Resets the form for the next pile: it clears the name and serial, checks the first
        // option, moves the spinner back to its placeholder and empties the bay list.
        tvChargeName.setText("");
        rbCharge1.setChecked(true);
        tvSnNo.setText("");
        spinner.setSelection(0);
        mXRecyclerViewHelper.clearData();
        linearAdd.setVisibility(View.GONE);
        KeyboardUtil.hideKeyboard(this);
    }

    @Override
    public void showLoading(Class clazz) {
        super.showLoadingNoCancel();
    }

    @Override
    public void hideLoading(Class clazz) {
        super.loadingDismiss();
    }

    @Override
    public void showError(String errMsg, Class clazz) {
        showShortToast(errMsg);
    }


    /**
     * Returns the pager to the bound tab without animation; it does nothing if that tab is already
     * shown.
     */
    public void setFirstFragment() {
        if (fjys_detail_content.getCurrentItem() == 1) {
            fjys_detail_content.setCurrentItem(0, false);
        }
    }

    public void setUnBindRefresh() {
        chargeUnBindFragment.setRefresh();
    }

    private void onResetStatus() {
        // Makes the status and navigation bars white and lets the library choose dark status
        // icons; keyboardEnable keeps the input fields clear of the soft keyboard.
        ImmersionBar.with(this).barColor(R.color.white)
                .autoStatusBarDarkModeEnable(true)
                .fitsSystemWindows(true).keyboardEnable(true, 35).init();
    }

    private void initSpinner() {
        spinnerData.clear();
        // Row 0 is a fixed placeholder, and chargeConfigRes appends the model labels after it, so
        // spinner positions are one ahead of model indices.
        spinnerData.add("请选择");
        spinnerAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_select, spinnerData);

        spinner.setSpinnerPopStatusListener(new CustomSpinnerView.OnSpinnerPopStatusListener() {
            @Override
            public void onSpinnerOpened(int spinnerId) {
                KeyboardUtil.hideKeyboard(ChargeSearchActivity.this);
            }

            @Override
            public void onSpinnerClosed(int spinnerId) {
            }
        });

        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (chargeConfigRes == null) {
                    return;
                }
                // For example, position 0 gives -1 and returns early, keeping the placeholder as
                // no model; position 2 gives model index 1.
                curSpinnerPos = position - 1;
                if (curSpinnerPos < 0) {
                    return;
                }
                String tempStr = chargeConfigRes.get(curSpinnerPos).description;
                try {
                    // The chosen model's description is read as the number of bay rows. Text that
                    // is not a number is caught and logged, and the rows stay as they were.
                    setCurCount(Integer.parseInt(tempStr));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Starts on the placeholder. commonRes selects it again after a submit, and with
        // chargeConfigRes loaded that sets curSpinnerPos back to -1.
        spinner.setSelection(0);
    }

    private void initFragment() {
        titles.add("已绑定");
        titles.add("未绑定");

        chargeBindFragment = new ChargeBindFragment(stationId, stationName);
        chargeUnBindFragment = new ChargeUnBindFragment(stationId, stationName);
        for (Fragment f : getSupportFragmentManager().getFragments()) { // after a rotation the pager shows the tabs the system restored
            if (f instanceof ChargeBindFragment) chargeBindFragment = (ChargeBindFragment) f;
            if (f instanceof ChargeUnBindFragment) chargeUnBindFragment = (ChargeUnBindFragment) f;
        }
        // Added after the lookup above, so the pager and commonRes use whichever instances were
        // restored.
        fragmentList.add(chargeBindFragment);
        fragmentList.add(chargeUnBindFragment);

        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(), fragmentList);
        fjys_detail_content.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DeviceUtils.dp2px(ChargeSearchActivity.this, 2.0F));
                indicator.setLineWidth(DeviceUtils.dp2px(ChargeSearchActivity.this, 13.0F));
                indicator.setRoundRadius(2);
                indicator.setColors(Color.parseColor("#0A5FE0"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleViewNew colorTransitionPagerTitleView = new ScaleTransitionPagerTitleViewNew(context);
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setPadding(DeviceUtils.dp2px(ChargeSearchActivity.this, 37.0F), 0, DeviceUtils.dp2px(ChargeSearchActivity.this, 27.0F), 0);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#010101"));
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setMinScale(1.0f);
                // While the add panel is open, a tab click only closes the panel, so the list
                // behind the form does not change.
                colorTransitionPagerTitleView.setOnClickListener(view -> {
                    if (linearAdd.getVisibility() == View.VISIBLE) {
                        linearAdd.setVisibility(View.GONE);
                        KeyboardUtil.hideKeyboard(ChargeSearchActivity.this);
                    } else {
                        fjys_detail_content.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }
        });

        fjys_detail_magic.setNavigator(commonNavigator);
        ViewPagerHelper.bind(fjys_detail_magic, fjys_detail_content);
        // Consumes every touch event that reaches this view, so the touch is not passed on to
        // views behind it.
        v_touch.setOnTouchListener((view, motionEvent) -> true);
    }

    /**
     * Resizes the bay list to count rows and keeps what the user typed. maxCarNo holds the longest
     * list seen so far, so shrinking and then growing restores the hidden entries. For example,
     * with rows a, b, c, d and count 2, all four are copied into maxCarNo and a, b are shown; with
     * count 4 later, a, b are copied back and a, b, c, d reappear.
     */
    private void setCurCount(int count) {
        /**
         * 1.判断当前大于或小于最大的个数 小于 剪切
         * 2.当原始的为空时，填充为空字符串
         */
        if (count > maxCarNo.size()) {
            // Grows maxCarNo to count entries: it copies the rows the adapter holds and pads the
            // rest with empty strings. For example, from one row x and count 3 it gives x, "", "".
            for (int i = 0; i < count; i++) {
                if (i < adapter.getDataList().size()) {
                    maxCarNo.set(i, (String) adapter.getDataList().get(i));
                } else {
                    maxCarNo.add("");
                }
            }
        } else {
            for (int i = 0; i < adapter.getDataList().size(); i++) {
                maxCarNo.set(i, (String) adapter.getDataList().get(i));
            }
        }
        // A new list of count entries is built for the helper, so maxCarNo itself is never given
        // to the adapter.
        List<String> listNo = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            listNo.add(maxCarNo.get(i));
        }
        mXRecyclerViewHelper.bindData(listNo);
    }

    private void initAdapter() {
        if (adapter == null) {
            adapter = new BaseRecyclerAdapter<String>(rvPharmacy, ChargeSearchActivity.this) {
                @Override
                public void conner(RecyclerViewHolder holder, String item) {
                    // Labels each row with its 1-based position, so row 0 reads 枪1车位号.
                    holder.setText(R.id.tv_pre_name, "枪" + (holder.getAutoPosition() + 1) + "车位号");
                    EditText etSnNo = (EditText) holder.getView(R.id.et_sn_no);
                    // A recycled row keeps the watcher of its earlier position in the view tag.
                    // That watcher is removed before setText, which would otherwise write this
                    // item into the other row's slot.
                    Object oldWatcher = etSnNo.getTag(R.id.et_sn_no);
                    if (oldWatcher instanceof TextWatcher) {
                        etSnNo.removeTextChangedListener((TextWatcher) oldWatcher);
                    }
                    holder.setText(R.id.et_sn_no, item);
                    // Binds a new watcher to this row's position and stores it in the tag so the
                    // next bind can remove it.
                    PositionTextWatcher watcher = new PositionTextWatcher(holder.getAutoPosition());
                    etSnNo.addTextChangedListener(watcher);
                    etSnNo.setTag(R.id.et_sn_no, watcher);
                }

                @Override
                public int getLayoutId() {
                    return R.layout.item_car_no;
                }
            };
            mXRecyclerViewHelper = new XRecyclerViewHelper(rvPharmacy).setupVertical(adapter, null, false, false, null);
            // The spinner is set up once, together with the adapter, so its listener can read the
            // adapter that now exists.
            initSpinner();
        }

        // An empty list, on the first open or after the clearData in commonRes, starts again from
        // a single empty bay row with no remembered entries.
        if (adapter.getDataList().size() == 0) {
            maxCarNo.clear();
            rvPharmacy.setHasFixedSize(true);
            rvPharmacy.setNestedScrollingEnabled(false);
            setCurCount(1);
        }
    }

    private void showTipDialog() {
        if (chargeAddTipDialog == null) {
            chargeAddTipDialog = new ChargeAddTipDialog(ChargeSearchActivity.this) {
                @Override
                public void onRightCallback() {
                }
            };
        }
        chargeAddTipDialog.show();
    }

    @Override
    public void onLocationReceived(WzLocation wzLocation) {

        loadingDismiss();
        // Every path dismisses the loading dialog first; a null fix or missing station coordinates
        // leave the panel closed without a message.
        if (wzLocation == null) {
            return;
        }

        String stringLatitude = wzLocation.getLatitude() + "";
        String mLongitude = wzLocation.getLongitude() + "";
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude) || TextUtils.isEmpty(stringLatitude) || TextUtils.isEmpty(mLongitude)) {
            return;
        }

        Location location1 = new Location("");
        location1.setLatitude(Double.parseDouble(latitude));
        location1.setLongitude(Double.parseDouble(longitude));
        Location location2 = new Location("");
        location2.setLatitude(Double.parseDouble(stringLatitude));
        location2.setLongitude(Double.parseDouble(mLongitude));
        // Location.distanceTo gives metres, so the 2000 limit below is 2 km between the station
        // and the device.
        float distance = location1.distanceTo(location2);
        TagLibLog.debug("aaaaa 相差距离 ChargeSearchActivity=" + distance);
        //2000米
        if (distance <= 2000) {
            linearAdd.setVisibility(View.VISIBLE);
            initAdapter();
        } else {
            showTipDialog();
        }
    }

    @Override
    public void onLocationError(WzException e) {
        loadingDismiss();
        String stringBuilder = e.getErrorMessage() +
                e.getErrorCode();
        showShortToast("数据异常：" + stringBuilder);
    }

    private void initLoc() {
        initLocationClient();
        if (wzLocationClient != null) {
            showLoadingNoCancel();
            setmProgressContent("定位检查中...");
            // The client is set up for a single fix, and the result comes back through
            // onLocationReceived or onLocationError.
            wzLocationClient.startLocation(this);
        } else {
            loadingDismiss();
        }
    }

    private void initLocationClient() {
        // The client is built only once and then reused. If its constructor throws, it stays null
        // and initLoc just dismisses the loading dialog.
        if (null != wzLocationClient) {
            return;
        }
        clientOption = new WzLocationClientOption();
        clientOption.setFastLocation(false);//设置是否需要快速定位
        clientOption.setOnceLocate(true);//设置是否是单次定位
        clientOption.setNeedPosition(true);
        clientOption.setLocationMode(WzLocationMode.HIGHT_ACCURACY);//设置定位模式
        clientOption.setNeedAddress(true);//设置是否需要得到地址
        clientOption.setCoordinateType("gcj02");//设置坐标系
        try {
            wzLocationClient = new WzLocationClient(this, clientOption);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * |----------------------申请权限---------------------------Start|
     */
    private void requestPermission() {
        // From Android M upwards the request is made on every call; below M it is made only once
        // until showTipDialog(int) clears the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || !isPermissionRequested) {
            isPermissionRequested = true;
            PermissionUtils.permission(permissions)
                    .callback((isAllGranted, granted, deniedForever, denied) -> {
                                // When nothing is denied, location starts. A denial that can still
                                // be asked again gives type 1, which retries; a permanent denial
                                // gives type 2, which sends the user to settings.
                                if (denied.isEmpty() && deniedForever.isEmpty()) {
                                    //权限通过，初始化定位
                                    initLoc();
                                } else if (deniedForever.isEmpty()) {
                                    showTipDialog(1);
                                } else {
                                    showTipDialog(2);
                                }
                            }
                    ).request();
        }
    }

    private void showTipDialog(int type) {
        // Stored on the activity because the dialog is built once, and its right-button callback
        // reads this.type at click time rather than the value it was built with.
        this.type = type;
        isPermissionRequested = false;
        if (commonDialog == null) {
            commonDialog = new CommonDialog(ChargeSearchActivity.this, "新增充电桩需要定位权限", "需要申请以下权限：\n定位权限，用于定位功能") {
                @Override
                public void onLeftCallback() {

                }

                @Override
                public void onRightCallback() {
                    if (ChargeSearchActivity.this.type == 1) {
                        ChargeSearchActivity.this.requestPermission();
                    } else {
                        MapNavigator.openNavigationSettings(ChargeSearchActivity.this, String.format(
                                "请到应用设置权限页面打开%s权限，继续使用", "定位权限"));
                    }
                }
            };
        }
        commonDialog.show();
        // The button text is set after show on every call, so a reused dialog matches the current
        // type.
        commonDialog.setRightButtonText(type == 1 ? "确认" : "去设置");
    }

    public class PositionTextWatcher implements TextWatcher {

        public int position;

        public PositionTextWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Writes the typed text into the adapter's list at the bound position, which tv_sure
            // then sends as locationNum.
            adapter.getDataList().set(position, editable.toString());
        }
    }

    /**
     * |----------------------申请权限---------------------------End|
     */
    @Override
    public void chargeConfigRes(List<ChargeConfigRes> chargeConfigRes) {
        // The models are filled only once: the list is taken only while the spinner holds just its
        // placeholder and the response is not empty, so a repeated response is ignored.
        if (spinnerData.size() == 1 && chargeConfigRes.size() > 0) {
            this.chargeConfigRes = chargeConfigRes;
            for (int i = 0; i < chargeConfigRes.size(); i++) {
                spinnerData.add(chargeConfigRes.get(i).label);
            }
            spinnerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void chargeSumStatusRes(ChargeSumStatusEntity response) {
        // A null response goes straight to SumChargedActivity; otherwise the pile's meter reading
        // and online state are shown first, and the dialog's link leads to the same screen.
        if (response == null) {
            goSumChargeActivity();
        } else {
            showStatusDialog(response.pileName, response.nowElcMeterNum + "", response.onlineStatus ? "在线" : "离线");
        }
    }


    private void goSumChargeActivity() {
        Intent intent = new Intent(this, SumChargedActivity.class);
        intent.putExtra("stationId", stationId);
        intent.putExtra("stationName", stationName);
        startActivity(intent);
    }

    private void showStatusDialog(String pileName, String sum, String status) {
        // The dialog is built once and reused, and each call updates its text with the latest pile
        // information.
        if (statusDialog == null) {
            statusDialog = new ChargeStatusDialog(this) {
                @Override
                public void onChangeLink() {
                    goSumChargeActivity();
                }
            };
        }
        statusDialog.show();
        statusDialog.setStatusInfo(pileName, sum, status);
    }
}
