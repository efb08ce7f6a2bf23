/*
 * Builds and submits a new debug order from one screen, and keeps an unfinished draft between
 * visits. The user picks a service type with the radio group, then a park or station. The choice
 * comes back as a UserParkListEntity or ChargeListEntity event, and only one of the two is kept.
 * The user also picks a plan time in a date-time popup and an assignee in the embedded ZpFragment.
 * getAllDetail copies all of this into the shared orderDetail. Confirming validates the input and
 * hands orderDetail to the presenter. Saving stores it as JSON under "TsdOrderAdd", initView
 * restores it, and commonRes deletes it once the order is added.
 */
package com.lanvalor.ywb.ui.order.tsdorder;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import app.util.HighlightUtil;

import com.alibaba.fastjson.JSON;
import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.impl.TsdOrderAddImpl;
import com.lanvalor.ywb.network.res.ChargeListEntity;
import com.lanvalor.ywb.network.res.UserParkListEntity;
import com.lanvalor.ywb.network.res.home1.tsdorder.TsdOrderDetail;
import com.lanvalor.ywb.network.view.home.CommonResStringView;
import com.lanvalor.ywb.ui.BaseActivity;
import com.lanvalor.ywb.ui.ParkListActivity;
import com.lanvalor.ywb.ui.charge.ChargeListActivity;
import com.lanvalor.ywb.ui.order.ZpFragment;
import com.lanvalor.ywb.util.EditKeyBoardUtils;
import com.lanvalor.ywb.view.pickeview.DateTimePickerPopWin;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;

import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CommonResStringView so the presenter can report progress, errors and success back
 * through the overrides near the end of the class.
 */
public class TsdAddOrderActivity extends BaseActivity implements CommonResStringView {

    @BindView(R.id.lty_bottom)
    public LinearLayout ltyBottom;
    @BindView(R.id.v_bottom_line)
    public View vBottomLine;

    @BindView(R.id.tv_park_name)
    public TextView tvParkName;

    @BindView(R.id.tv_pre_park_name)
    public TextView tvPreParkName;

    @BindView(R.id.rg_service_target_root)
    public RadioGroup radioGroupRoot;

    @BindView(R.id.rb_service_root1)
    public RadioButton rbServiceRoot1;

    @BindView(R.id.rb_service_root2)
    public RadioButton rbServiceRoot2;

    @BindView(R.id.tv_start_time)
    public TextView tvStartTime;

    /**
     * 定义一个存储对象
     */
    private TsdOrderDetail orderDetail = new TsdOrderDetail();

    /**
     * presenter
     */
    private TsdOrderAddImpl orderCompleteImpl;

    private FragmentManager manager;

    /**
     * Assignee fragment created in initView; rollBackInfo, setTypeTwo, getAllDetail and the
     * confirm check all dereference it, so they rely on initView having run first.
     */
    private ZpFragment parkInfo1Fragment;

    /**
     * Built lazily on the first tap of the time field and reused afterwards, so its default date
     * and bounds are fixed at that first build.
     */
    private DateTimePickerPopWin datePickerPopWin;

    @Override
    public void initPresenter() {
        // The presenter gets this activity as its view and answers only through the
        // CommonResStringView callbacks.
        orderCompleteImpl = new TsdOrderAddImpl(this);
    }

    @Override
    public void initView() {
        // Registered first so the two @Subscribe methods receive park and station events;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        setBarTitle("新建调试单");
        manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // On a fresh screen the field is still null, so a new fragment replaces whatever sits in
        // content_frame.
        if (null == parkInfo1Fragment) {
            parkInfo1Fragment = new ZpFragment(true);
            transaction.replace(R.id.content_frame, parkInfo1Fragment);
        } else {
            transaction.show(parkInfo1Fragment);
        }
        // Commits even if instance state is already saved, instead of throwing.
        transaction.commitAllowingStateLoss();
        //如果有本地则尝试回退，没有则默认
        TsdOrderDetail kvOrderDetail = JSON.parseObject(kv.decodeString("TsdOrderAdd", ""), TsdOrderDetail.class);
        // If the stored draft parses to null, the defaults in orderDetail are kept and nothing is
        // restored.
        if (null != kvOrderDetail) {
            this.orderDetail = kvOrderDetail;
            rollBackInfo();
        }
        // The listener is attached after rollBackInfo, so restoring a type 2 draft does not
        // trigger the name clearing below. A later switch clears the shown name, because it
        // belonged to the other type.
        radioGroupRoot.setOnCheckedChangeListener((radioGroup, i) -> {
            setTypeTwo(i == rbServiceRoot1.getId());
            tvParkName.setText("");
        });
    }

    /**
     * At most one of this and chargeListEntity is non-null, because each subscriber clears the
     * other.
     */
    private UserParkListEntity userParkListEntity;

    private ChargeListEntity chargeListEntity;

    @OnClick({R.id.tv_park_name, R.id.tv_start_time, R.id.cardView_white_btn, R.id.tv_xcd_save})
    public void onClick(View view) {
        int i = view.getId();
        // Checks run in order and stop at the first failure: place, time, time not in the past,
        // then the fragment's own check. For example, with the second radio checked and no place
        // chosen, the toast asks for a station.
        if (i == R.id.cardView_white_btn) {
            if (TextUtils.isEmpty(tvParkName.getText().toString())) {
                showShortToast(rbServiceRoot1.isChecked() ? "请先选择车场" : "请先选择站点");
                return;
            }
            if (TextUtils.isEmpty(tvStartTime.getText().toString())) {
                showShortToast("请先选择计划时间");
                return;
            }
            if (HighlightUtil.isBeforeNow(tvStartTime.getText().toString())) {
                showShortToast("计划时间不能小于当前时间");
                return;
            }
            // If the fragment's check fails, nothing is submitted and this method shows no toast
            // of its own.
            if (parkInfo1Fragment.icCheckSuccess()) {
                saveOrderComplete();
            }
        } else if (i == R.id.tv_start_time) {
            if (datePickerPopWin == null) {
                // The picker opens on the current date-time, unless the field already holds a
                // value.
                String date = DateTimePickerPopWin.getCurrentDateTime();
                if (!TextUtils.isEmpty(tvStartTime.getText().toString().trim())) {
                    date = tvStartTime.getText().toString().trim();
                }
                Calendar c = Calendar.getInstance(Locale.CHINA);
                // Calendar.MONTH counts from zero, hence the +1 below: a month value of 2 becomes
                // minMonth 3. The picker range starts today and ends twenty years ahead.
                datePickerPopWin = new DateTimePickerPopWin.Builder(this, dateTimePicureTime -> {
                    tvStartTime.setText(dateTimePicureTime);
                    datePickerPopWin.dismiss();
                })
                        .textConfirm("确定")
                        .textCancel("取消")
                        .minYear(c.get(Calendar.YEAR))
                        .minMonth(c.get(Calendar.MONTH) + 1)
                        .minDay(c.get(Calendar.DAY_OF_MONTH))
                        .maxYear(c.get(Calendar.YEAR) + 20)
                        .navigationBarHeight(ImmersionBar.getNavigationBarHeight(this))
                        .pickerMode(0)
                        .defaultDate(date)
                        .build();
            }
            datePickerPopWin.setOnDismissListener(dialog -> {
                tvStartTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_pop_bottom_arrow, 0);
                onResetStatus();
            });
            datePickerPopWin.showPopWin(ImmersionBar.getNavigationBarHeight(this));
            ImmersionBar.with(this, datePickerPopWin).navigationBarColor(R.color.white).init();
            tvStartTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_pop_top_arrow, 0);

        } else if (i == R.id.tv_park_name) {
            // The list screen opened depends on the checked type; the result returns through the
            // EventBus subscribers below.
            if (rbServiceRoot1.isChecked()) {
                startActivity(ParkListActivity.class);
            } else {
                startActivity(ChargeListActivity.class);
            }
        } else if (i == R.id.tv_xcd_save) {
            // Saves a draft without any network call: collect the fields, store the JSON locally
            // and close. The draft stays until commonRes removes it.
            getAllDetail(true);
            kv.encode("TsdOrderAdd", JSON.toJSONString(orderDetail));
            showShortToast("保存成功");
            finish();
        }
    }

    /**
     * debugType is 1 or 2 for the checked radio, and 0 if neither is checked. parkGuid is
     * overwritten only when an entity was picked in this session; otherwise it keeps its prior
     * value, such as one restored from a draft. A station with stationId 15 gives parkGuid "15".
     */
    private void getAllDetail(boolean isOnlyOrder) {
        orderDetail.debugType = rbServiceRoot1.isChecked() ? 1 : rbServiceRoot2.isChecked() ? 2 : 0;
        orderDetail.parkName = tvParkName.getText().toString();
        if (null != userParkListEntity) {
            orderDetail.parkGuid = userParkListEntity.parkGuid;
        }
        if (null != chargeListEntity) {
            orderDetail.parkGuid = String.valueOf(chargeListEntity.stationId);
        }
        orderDetail.planTime = tvStartTime.getText().toString();
        orderDetail.assignUserId = parkInfo1Fragment.getSingleId();
        orderDetail.assignUserName = parkInfo1Fragment.getSinglePerson();
    }


    private void saveOrderComplete() {
        // The presenter's outcome arrives later through showLoading, hideLoading, showError or
        // commonRes.
        getAllDetail(false);
        orderCompleteImpl.registerStep(orderDetail);
    }

    /**
     * 执行回退信息
     */
    private void rollBackInfo() {
        // Only type 2 needs a switch. Any other value leaves the radio group and labels as they
        // are.
        if (orderDetail.debugType == 2) {
            setTypeTwo(false);
            rbServiceRoot2.setChecked(true);
        }
        parkInfo1Fragment.setSaveInfoThree(orderDetail.assignUserId, orderDetail.assignUserName);
        tvParkName.setText(orderDetail.parkName);
        tvStartTime.setText(orderDetail.planTime);
    }


    /**
     * The argument is true when the first radio is selected; it picks the place label and the
     * fragment's hint.
     */
    private void setTypeTwo(boolean boo) {
        tvPreParkName.setText(boo ? R.string.xcd_park_name : R.string.zd_park_name);
        parkInfo1Fragment.setType3Tip(boo);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tsd_order_add;
    }

    /**
     * The class argument is ignored, and the base loading dialog is used for any request.
     */
    @Override
    public void showLoading(Class clz) {
        super.showLoading();
    }

    @Override
    public void hideLoading(Class clz) {
        super.loadingDismiss();
    }

    @Override
    public void showError(String msg, Class clz) {
        showShortToast(msg);
    }

    /**
     * Success path: the draft is deleted so the next visit starts empty, then the screen closes.
     */
    @Override
    public void commonRes(String s) {
        kv.remove("TsdOrderAdd");
        showShortToast("添加工单成功");
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EditKeyBoardUtils.unregisterSoftInputListener(this);
        // Unregistering stops event delivery to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setStatus() {
        EditKeyBoardUtils.registerSoftInputListener(this, height -> {
            // A positive height means the keyboard is showing, so the bottom button bar is hidden
            // while the user types.
            if (height > 0) {
                vBottomLine.setVisibility(View.GONE);
                ltyBottom.setVisibility(View.GONE);
            } else {
                vBottomLine.setVisibility(View.VISIBLE);
                ltyBottom.setVisibility(View.VISIBLE);
            }
        });
        onResetStatus();
    }

    /**
     * 重置
     */
    private void onResetStatus() {
        // White bars with automatic dark status icons. The keyboard pans the window and starts
        // hidden. Runs at setup and after the date popup closes.
        ImmersionBar.with(this).barColor(R.color.white).autoStatusBarDarkModeEnable(true).fitsSystemWindows(true).keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN).init();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userParkListEntity(UserParkListEntity userParkListEntity) {
        // Clearing the station entity keeps getAllDetail from taking a station id for a park
        // choice.
        this.chargeListEntity = null;
        this.userParkListEntity = userParkListEntity;
        if (null != parkInfo1Fragment) {
            parkInfo1Fragment.setLocalPark(userParkListEntity);
        }
        tvParkName.setText(userParkListEntity.parkName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chargeListEntity(ChargeListEntity chargeListEntity) {
        // The mirror of the park subscriber: the park entity is cleared so the station id is the
        // one used.
        this.userParkListEntity = null;
        this.chargeListEntity = chargeListEntity;
        if (null != parkInfo1Fragment) {
            parkInfo1Fragment.setLocalCharge(chargeListEntity);
        }
        tvParkName.setText(chargeListEntity.stationName);
    }

}
