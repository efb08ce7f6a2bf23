/*
 * Builds the work-order search screen: seven bound labels collect a search scope, order status,
 * order type, park, charging-station project and a start/end date, and the search card packs those
 * choices into a Bundle for SearchResultActivity. Each popup picker and date picker is created on
 * first tap and reused afterwards, and it writes the user's choice back into both a field and its
 * label. The park and station choices arrive as EventBus events, so the activity registers in
 * initView and unregisters in onDestroy. workType drives setEnableOrderStatus, which locks the
 * status label when the scope is 5.
 */
package com.lanvalor.ywb.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.util.HighlightUtil;

import com.lanvalor.ywb.AppConfig;
import com.lanvalor.ywb.R;
import com.lanvalor.ywb.YwbApplication;
import com.lanvalor.ywb.network.res.ChargeListEntity;
import com.lanvalor.ywb.network.res.UserParkListEntity;
import com.lanvalor.ywb.ui.charge.ChargeListActivity;
import com.lanvalor.ywb.view.OrderStatusView;
import com.lanvalor.ywb.view.OrderTypeView;
import com.lanvalor.ywb.view.SearchRangeView;
import com.lanvalor.ywb.view.pickeview.DatePickerPopWin;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;

import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.tv_search_range)
    public TextView tvSearchRange;
    @BindView(R.id.tv_order_status)
    public TextView tvOrderStatus;
    @BindView(R.id.tv_order_type)
    public TextView tvOrderType;
    @BindView(R.id.tv_park_name)
    public TextView tvParkName;
    @BindView(R.id.tv_project_name)//工程名称
    public TextView tvProjectName;
    @BindView(R.id.tv_start_time)
    public TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    public TextView tvEndTime;

    private DatePickerPopWin datePickerPopWin;
    private DatePickerPopWin datePickerPopWin1;
    private OrderStatusView orderStatusView;
    private OrderTypeView orderTypeView;
    private SearchRangeView searchRangeView;
    /**
     * Used both as an index into AppConfig.Constant.workSearchString and as the scope sent to the
     * results screen; the value 5 is what locks the status filter.
     */
    private int workType;
    private boolean isMyOrder = false;
    /**
     * If the user never picks from the status or type popup, -1 and 0 are sent as they are;
     * statusString is the text the status label returns to when it is re-enabled, and it starts
     * empty.
     */
    private int statusOrder = -1;
    private String statusString = "";
    private int statusOrderType = 0;
    private String typeString = "";
    /**
     * Both stay null until a matching EventBus event arrives; while one is null, the search bundle
     * simply leaves out parkGuid or stationId.
     */
    private UserParkListEntity userParkListEntity;
    private ChargeListEntity chargeListEntity;

    /**
     * For scope 5 the status label is given fixed text, made unclickable and stripped of its arrow
     * icon. For any other scope it shows the last chosen status text and regains the down arrow,
     * so switching scopes back and forth keeps the user's earlier pick.
     */
    private void setEnableOrderStatus() {
        if (workType == 5) {
            tvOrderStatus.setText("待领取");
            tvOrderStatus.setEnabled(false);
            tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            tvOrderStatus.setText(statusString);
            tvOrderStatus.setEnabled(true);
            tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_pop_bottom_arrow, 0);
        }
    }

    @Override
    public void initPresenter() {
        // Without the extra, isMyOrder is false and the scope is forced to 5; with it, the scope
        // starts from the application-wide work type.
        isMyOrder = getIntent().getBooleanExtra("isMyOrder", false);
        if (!isMyOrder) {
            //非我的工单
            workType = 5;
        } else {
            workType = YwbApplication.getInstance().getWorkType();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        // Balanced by the unregister in onDestroy; the two @Subscribe methods only receive events
        // posted while this registration is active.
        EventBus.getDefault().register(this);
        setBarTitle("搜索");
        isMyOrder = getIntent().getBooleanExtra("isMyOrder", false);
        // workType must already be set here because it is used as an array index, and a value past
        // the array's end would throw.
        tvSearchRange.setText(AppConfig.Constant.workSearchString[workType]);
        setEnableOrderStatus();
    }

    @OnClick({R.id.cardview_search
            , R.id.tv_search_range
            , R.id.tv_order_status
            , R.id.tv_order_type
            , R.id.tv_park_name
            , R.id.tv_project_name
            , R.id.tv_start_time
            , R.id.tv_end_time
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cardview_search:
                // Built fresh on each tap from the current fields and labels, so it reflects
                // whatever was chosen last.
                Bundle bundle = new Bundle();
                if (userParkListEntity != null) {
                    bundle.putString("parkGuid", userParkListEntity.parkGuid);

                }
                if (chargeListEntity != null) {///充电桩工程
                    bundle.putLong("stationId", chargeListEntity.stationId);
                }
                // Dates are sent as the displayed text, so a date that was never picked goes out
                // as an empty string.
                bundle.putString("startTime", tvStartTime.getText().toString());
                bundle.putString("endTime", tvEndTime.getText().toString());
                bundle.putInt("workType", workType);
                bundle.putInt("statusOrder", statusOrder);
                bundle.putInt("statusOrderType", statusOrderType);
                startActivity(SearchResultActivity.class, bundle);
                break;
            case R.id.tv_search_range:
                showSearchRangeView();
                break;
            case R.id.tv_order_status:
                showOrderStatusView();
                break;
            case R.id.tv_order_type:
                showOrderTypeView();
                break;
            case R.id.tv_park_name:
                startActivity(ParkListActivity.class);
                break;
            case R.id.tv_project_name:
                startActivity(ChargeListActivity.class);
                break;
            case R.id.tv_start_time:
                // The picker is built once and then reused, so defaultTime comes from the label
                // only on the first tap; later taps show the same instance.
                if (datePickerPopWin == null) {
                    String end = DatePickerPopWin.getCurrentDate();
                    String defaultTime = end;
                    if (!TextUtils.isEmpty(tvStartTime.getText().toString().trim())) {//初始化 默认日期
                        defaultTime = tvStartTime.getText().toString().trim();
                    }
                    // Today sets the upper bound (Calendar months are 0-based, hence the +1). The
                    // lowest year is 2018 unless the current year is 2018 or earlier, in which
                    // case it is three years back: a current year of 2024 gives 2018, and 2017
                    // gives 2014.
                    Calendar calendar = Calendar.getInstance(Locale.CHINA);
                    // On confirm, a date that isAfter puts after the current end label is rejected
                    // with a toast, and the return skips dismiss so the picker stays open for
                    // another choice.
                    datePickerPopWin = new DatePickerPopWin.DatePickerPopWinBuilder(this, (dateDesc) -> {
                        String endTime = tvEndTime.getText().toString();
                        if (!TextUtils.isEmpty(endTime)) {
                            if (HighlightUtil.isAfter(dateDesc, endTime)) {
                                showShortToast("开始时间不能大于结束时间");
                                return;
                            }
                        }
                        tvStartTime.setText(dateDesc);
                        datePickerPopWin.dismiss();
                    }).confirmText("确定")
                            .cancelText("取消")
                            .minYear(calendar.get(Calendar.YEAR) <= 2018 ? calendar.get(Calendar.YEAR) - 3 : 2018)//限制最小年
                            .minMonth(2)
                            .minDay(2)
                            .maxYear(calendar.get(Calendar.YEAR))
                            .maxMonth(calendar.get(Calendar.MONTH) + 1)
                            .navigationBarHeight(ImmersionBar.getNavigationBarHeight(this))
                            .maxDay(calendar.get(Calendar.DATE))
                            .pickerMode(0)
                            .defaultDate(defaultTime)
                            .build();
                }
                // ImmersionBar is applied after the popup is shown, with the popup as its target,
                // so the navigation bar area under it is painted white.
                datePickerPopWin.showPopWin(ImmersionBar.getNavigationBarHeight(this));
                ImmersionBar.with(this, datePickerPopWin)
                        .navigationBarColor(R.color.white)
                        .init();
                break;
            case R.id.tv_end_time:
                // Mirrors the start picker with the check reversed: if the current start label
                // comes after the picked date, the date is rejected and this picker stays open.
                if (datePickerPopWin1 == null) {
                    String end = DatePickerPopWin.getCurrentDate();
                    String defaultTime = end;
                    if (!TextUtils.isEmpty(tvEndTime.getText().toString().trim())) {//初始化 默认日期
                        defaultTime = tvEndTime.getText().toString().trim();
                    }
                    Calendar calendar = Calendar.getInstance(Locale.CHINA);
                    datePickerPopWin1 = new DatePickerPopWin.DatePickerPopWinBuilder(this, (dateDesc) -> {
                        String startTime = tvStartTime.getText().toString();
                        if (!TextUtils.isEmpty(startTime)) {
                            if (HighlightUtil.isAfter(startTime, dateDesc)) {
                                showShortToast("结束时间不能小于开始时间");
                                return;
                            }
                        }
                        tvEndTime.setText(dateDesc);
                        datePickerPopWin1.dismiss();
                    }).confirmText("确定")
                            .cancelText("取消")
                            .minYear(calendar.get(Calendar.YEAR) <= 2018 ? calendar.get(Calendar.YEAR) - 3 : 2018)//限制最小年
                            .minMonth(2)
                            .minDay(2)
                            .navigationBarHeight(ImmersionBar.getNavigationBarHeight(this))
                            .maxYear(calendar.get(Calendar.YEAR))
                            .maxMonth(calendar.get(Calendar.MONTH) + 1)
                            .maxDay(calendar.get(Calendar.DATE))
                            .pickerMode(0)
                            .defaultDate(defaultTime)
                            .build();
                }
                datePickerPopWin1.showPopWin(ImmersionBar.getNavigationBarHeight(this));
                ImmersionBar.with(this, datePickerPopWin1)
                        .navigationBarColor(R.color.white)
                        .init();
                break;

        }
    }

    /**
     * Created once; its listener stores the picked status code and label. The arrow points up
     * while the popup is open, and the dismiss listener puts the down arrow back.
     */
    private void showOrderStatusView() {
        if (orderStatusView == null) {
            orderStatusView = new OrderStatusView(this, ImmersionBar.getNavigationBarHeight(this));
            orderStatusView.setDialogListener((type, message) -> {
                statusOrder = type;
                statusString = message;
                tvOrderStatus.setText(message);
            });
            orderStatusView.setOnDismissListener((dialog) -> {
                tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_pop_bottom_arrow, 0);
            });
        }
        orderStatusView.showWithNaviHeight(ImmersionBar.getNavigationBarHeight(this));
        ImmersionBar.with(this, orderStatusView)
                .navigationBarColor(R.color.white)
                .init();
        tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_pop_top_arrow, 0);

    }

    private void showOrderTypeView() {
        if (orderTypeView == null) {
            orderTypeView = new OrderTypeView(this, ImmersionBar.getNavigationBarHeight(this));
            orderTypeView.setDialogListener((type, message) -> {
                // The popup's positions 3 and 4 are stored swapped and every other value passes
                // through: picking 3 sends statusOrderType 4, and picking 4 sends 3.
                if (type == 3) {
                    type = 4;
                } else if (type == 4) {
                    type = 3;
                }

                statusOrderType = type;
                typeString = message;
                tvOrderType.setText(message);
            });
            orderTypeView.setOnDismissListener((dialog) -> {
                tvOrderType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_pop_bottom_arrow, 0);
            });
        }
        orderTypeView.showWithNaviHeight(ImmersionBar.getNavigationBarHeight(this));
        ImmersionBar.with(this, orderTypeView)
                .navigationBarColor(R.color.white)
                .init();
        tvOrderType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_pop_top_arrow, 0);
    }

    /**
     * Picking a scope updates workType and reruns setEnableOrderStatus, so choosing 5 locks the
     * status label at once; dismissing without a pick reruns it as well.
     */
    private void showSearchRangeView() {
        if (searchRangeView == null) {
            searchRangeView = new SearchRangeView(this, ImmersionBar.getNavigationBarHeight(this));
            searchRangeView.setDialogListener((type, message) -> {
                workType = type;
                tvSearchRange.setText(message);
                setEnableOrderStatus();
            });
            searchRangeView.setOnDismissListener((dialog) -> {
                setEnableOrderStatus();
            });
        }
        searchRangeView.showWithNaviHeight(ImmersionBar.getNavigationBarHeight(this));
        ImmersionBar.with(this, searchRangeView)
                .navigationBarColor(R.color.white)
                .init();
        tvSearchRange.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_pop_top_arrow, 0);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no event can reach the labels of a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus chooses between the two overloads by parameter type: a UserParkListEntity post
     * lands here and a ChargeListEntity post in the method below. MAIN delivery makes it valid to
     * set the labels directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userParkListEntity(UserParkListEntity userParkListEntity) {//工程
        this.userParkListEntity = userParkListEntity;
        tvParkName.setText(userParkListEntity.parkName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userParkListEntity(ChargeListEntity chargeListEntity) {//充电桩工程
        // The stored entity later supplies stationId to the search bundle.
        this.chargeListEntity = chargeListEntity;
        tvProjectName.setText(chargeListEntity.stationName);
    }
}
