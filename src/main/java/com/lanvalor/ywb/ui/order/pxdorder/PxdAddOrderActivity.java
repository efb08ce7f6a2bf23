/*
 * Builds the form for a new training order, whose drafts are kept in the key-value store under the
 * key PxdOrderAdd as JSON of PxdOrderDetail. initView embeds a ZpFragment for choosing the
 * assignee and restores any saved draft. The two root buttons switch between a car-park target,
 * which also asks for a robot mode, and a charging-station target. The chosen park or station
 * arrives by EventBus from the list screens, and each event clears the other kind. Saving gathers
 * the form with getAllDetail and writes the draft. Submitting validates, gathers and sends it
 * through PxdOrderAddImpl, whose success callback commonRes deletes the draft and closes the
 * screen.
 */
package com.lanvalor.ywb.ui.order.pxdorder;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.lanvalor.ywb.network.impl.PxdOrderAddImpl;
import com.lanvalor.ywb.network.res.ChargeListEntity;
import com.lanvalor.ywb.network.res.UserParkListEntity;
import com.lanvalor.ywb.network.res.home1.pxdorder.PxdOrderDetail;
import com.lanvalor.ywb.network.view.home.CommonResStringView;
import com.lanvalor.ywb.ui.BaseActivity;
import com.lanvalor.ywb.ui.ParkListActivity;
import com.lanvalor.ywb.ui.charge.ChargeListActivity;
import com.lanvalor.ywb.ui.order.ZpFragment;
import com.lanvalor.ywb.util.EditKeyBoardUtils;
import com.lanvalor.ywb.view.MyEditText;
import com.lanvalor.ywb.view.pickeview.DateTimePickerPopWin;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;

import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加培训单
 */
public class PxdAddOrderActivity extends BaseActivity implements CommonResStringView {


    @BindView(R.id.rg_service_target_root)
    public RadioGroup radioGroupRoot;

    @BindView(R.id.rb_service_root1)
    public RadioButton rbServiceRoot1;

    @BindView(R.id.rb_service_root2)
    public RadioButton rbServiceRoot2;

    @BindView(2131231474)
    public RadioButton rbService1;

    @BindView(2131231481)
    public RadioButton rbService2;

    @BindView(R.id.tv_pre_park_name)
    public TextView tvPreParkName;

    @BindView(R.id.tv_park_name)
    public TextView tvParkName;

    @BindView(2131232018)
    public TextView tvStartTime;


    @BindView(R.id.v_ai_robot)
    public View vAiRobot;

    @BindView(R.id.lly_ai_robot)
    public LinearLayout llyAiRobot;

    @BindView(2131231025)
    public EditText etContactName;

    @BindView(2131231027)
    public EditText etContactPhone;

    @BindView(2131232092)
    public View vBottomLine;
    @BindView(2131231308)
    public LinearLayout ltyBottom;
    @BindView(2131231066)
    public MyEditText etRemark;


    /**
     * Starts empty and is replaced whole by a restored draft; getAllDetail overwrites its fields
     * from the form before each save or send.
     */
    private PxdOrderDetail orderDetail = new PxdOrderDetail();
    private PxdOrderAddImpl orderCompleteImpl;

    private FragmentManager manager;
    private ZpFragment parkInfo1Fragment;

    /**
     * At most one of these two is set, because each EventBus handler nulls the other; getAllDetail
     * takes parkGuid from whichever is present.
     */
    private UserParkListEntity userParkListEntity;
    private ChargeListEntity chargeListEntity;


    @Override
    public void initPresenter() {
        orderCompleteImpl = new PxdOrderAddImpl(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pxd_order_add;
    }

    @Override
    public void initView() {
        //订阅接收
        EventBus.getDefault().register(this);
        setBarTitle("新建培训单");

        etRemark.setKeyShow(false);
        manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (parkInfo1Fragment == null) {
            // replace, unlike add, first removes whatever fragment already sits in the container.
            parkInfo1Fragment = new ZpFragment(true);
            transaction.replace(R.id.content_frame, parkInfo1Fragment);
        } else {
            transaction.show(parkInfo1Fragment);
        }

        transaction.commitAllowingStateLoss();


        // An absent draft defaults to an empty string; only a non-null parse result replaces
        // orderDetail and is written back into the form.
        String saveInfo = kv.decodeString("PxdOrderAdd", "");
        PxdOrderDetail exitDetail = JSON.parseObject(saveInfo, PxdOrderDetail.class);

        if (exitDetail != null) {
            orderDetail = exitDetail;
            rollBackInfo();
        }

        // Registered after the draft is restored, so checking the second root button during
        // restore doesn't clear the restored park name; afterwards any switch clears the chosen
        // name.
        radioGroupRoot.setOnCheckedChangeListener((group, checkedId) -> {
            setTypeTwo(checkedId == rbServiceRoot1.getId());
            //重置park
            tvParkName.setText("");
        });

    }


    /**
     * Re-applies the white status bar and pan-mode keyboard handling; also called when the date
     * picker closes, because the picker restyles the bars.
     */
    private void onResetStatus() {
        ImmersionBar.with(this)
                .barColor(R.color.white)//状态栏颜色
                .autoStatusBarDarkModeEnable(true)//自动状态栏字体和导航栏图标变色
                .fitsSystemWindows(true)
                .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .init();
    }

    @Override
    public void setStatus() {
        EditKeyBoardUtils.registerSoftInputListener(this, new EditKeyBoardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int offset) {
                // A positive offset means the soft keyboard is up; the bottom line and action area
                // are hidden while it shows and restored when it closes.
                if (offset > 0) {
                    /**
                     *   键盘显示弹起
                     */
                    etRemark.setKeyShow(true);
                    vBottomLine.setVisibility(View.GONE);
                    ltyBottom.setVisibility(View.GONE);
                } else {
                    /**
                     *    键盘隐藏
                     */
                    etRemark.setKeyShow(false);
                    vBottomLine.setVisibility(View.VISIBLE);
                    ltyBottom.setVisibility(View.VISIBLE);
                }
            }
        });
        onResetStatus();
    }

    /**
     * true sets up the park target: the robot-mode row shows, the label switches and the fragment
     * is told; false hides the row and uses the other label.
     */
    private void setTypeTwo(boolean flag) {
        llyAiRobot.setVisibility(flag ? View.VISIBLE : View.GONE);
        vAiRobot.setVisibility(flag ? View.VISIBLE : View.GONE);
        tvPreParkName.setText(flag ? R.string.xcd_park_name : R.string.zd_park_name);
        parkInfo1Fragment.setType3Tip(flag);
    }

    ///////////////////////////////////////////////////////////////////////////
    // EventBus 消息
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 选择车场列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userParkListEntity(UserParkListEntity entity) {
        // Choosing a park discards any earlier station choice, so parkGuid comes from the park.
        this.chargeListEntity = null;
        this.userParkListEntity = entity;
        if (parkInfo1Fragment != null) {
            parkInfo1Fragment.setLocalPark(entity);
        }
        tvParkName.setText(entity.parkName);
    }

    /**
     * 选择充电站后返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chargeListEntity(ChargeListEntity entity) {
        // Choosing a station likewise discards any earlier park choice.
        this.userParkListEntity = null;
        this.chargeListEntity = entity;
        if (parkInfo1Fragment != null) {
            parkInfo1Fragment.setLocalCharge(entity);
        }
        tvParkName.setText(entity.stationName);
    }


    //获取基本信息
    private void getAllDetail(boolean isKeyPlanTime) {
        // trainingType is 1 for the first root button, 2 for the second and 0 if neither is
        // checked.
        orderDetail.trainingType = rbServiceRoot1.isChecked() ? 1 :
                rbServiceRoot2.isChecked() ? 2 : 0;
        orderDetail.parkName = tvParkName.getText().toString();

        if (userParkListEntity != null) {
            orderDetail.parkGuid = userParkListEntity.parkGuid;
        }

        // The numeric station id is stored as text, so station 42 becomes "42" in parkGuid.
        if (chargeListEntity != null) {
            orderDetail.parkGuid = String.valueOf(chargeListEntity.stationId);
        }

        orderDetail.planTime = tvStartTime.getText().toString();
        // For the park type hasRobot is 1 or 2 from the two robot buttons, or 0 if neither is
        // checked; for the station type it keeps its previous value.
        if (orderDetail.trainingType == 1) {
            orderDetail.hasRobot = rbService1.isChecked() ? 1 :
                    rbService2.isChecked() ? 2 : 0;
        }
        orderDetail.trainingPerson = etContactName.getText().toString().trim();
        orderDetail.trainingPhone = etContactPhone.getText().toString().trim();
        orderDetail.remark = etRemark.getText().toString().trim();
        // The assignee's id and name come from the embedded fragment.
        orderDetail.assignUserId = parkInfo1Fragment.getSingleId();
        orderDetail.assignUserName = parkInfo1Fragment.getSinglePerson();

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


    @Override
    public void commonRes(String data) {
        // A submitted order no longer needs its draft.
        kv.remove("PxdOrderAdd");
        showShortToast("添加工单成功");
        finish();
    }


    //保存培训单
    private void saveOrderComplete() {
        getAllDetail(false);
        orderCompleteImpl.registerStep(orderDetail);
    }


    //草稿回显
    private void rollBackInfo() {
        // Type 2 switches to the station layout and checks its root button; other types leave the
        // root buttons unchanged.
        if (orderDetail.trainingType == 2) {
            setTypeTwo(false);
            rbServiceRoot2.setChecked(true);
        }

        parkInfo1Fragment.setSaveInfoThree(orderDetail.assignUserId, orderDetail.assignUserName);
        tvParkName.setText(orderDetail.parkName);
        tvStartTime.setText(orderDetail.planTime);
        // hasRobot 1 checks the first robot button, any larger value the second, and 0 leaves both
        // unchecked.
        if (orderDetail.hasRobot > 0)
            (orderDetail.hasRobot == 1 ? rbService1 : rbService2).setChecked(true);
        etContactName.setText(orderDetail.trainingPerson);
        etContactPhone.setText(orderDetail.trainingPhone);
        etRemark.setText(orderDetail.remark);
    }


    /**
     * Dispatches by view id. Saving stores the form as a draft without validation and closes.
     * Submitting checks the park, the plan time, the robot mode for the park type, that the time
     * isn't past and the fragment's own checks, stopping at the first failure. The time field
     * opens a date-time picker, and the park field opens the park or station list for the current
     * target.
     */
    @OnClick({2131230894, 2131231744, 2131231874, 2131232018})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_save) {
            //保存草稿
            getAllDetail(true);
            String str = JSON.toJSONString(orderDetail);
            // Overwrites any earlier draft under the same key.
            kv.encode("PxdOrderAdd", str);
            showShortToast("保存成功");
            finish();
        } else if (id == R.id.cardView_white_btn) {
            //提交培训单
            if (TextUtils.isEmpty(tvParkName.getText().toString())) {
                showShortToast(rbServiceRoot1.isChecked() ? "请先选择车场" : "请先选择站点");
                return;
            }

            if (TextUtils.isEmpty(tvStartTime.getText().toString())) {
                showShortToast("请先选择计划时间");
                return;
            }

            if (rbServiceRoot1.isChecked()) {
                if (!rbService1.isChecked() && !rbService2.isChecked()) {
                    showShortToast("请先选择机器人模式");
                    return;
                }
            }

            // Runs after the empty check, so only a non-empty time reaches it.
            if (HighlightUtil.isBeforeNow(tvStartTime.getText().toString())) {
                showShortToast("计划时间不能小于当前时间");
                return;
            }

            // The request is sent only if the fragment's own validation passes.
            if (parkInfo1Fragment.icCheckSuccess()) {
                saveOrderComplete();
            }
        } else if (id == R.id.tv_start_time) {
            // The picker is built once and reused, so its minimum date and default value are fixed
            // at the first opening; with an empty field the default is the current date-time.
            if (datePickerPopWin == null) {
                String defaultDate = DateTimePickerPopWin.getCurrentDateTime();
                String useDefaultTime = TextUtils.isEmpty(tvStartTime.getText().toString().trim()) ? defaultDate
                        : tvStartTime.getText().toString().trim();
                Calendar calendar = Calendar.getInstance(Locale.CHINA);

                // Calendar months start at 0, so March gives 2 and minMonth gets 3; the latest
                // selectable year is 20 years ahead.
                datePickerPopWin = new DateTimePickerPopWin.Builder(PxdAddOrderActivity.this, timeDesc -> {
                    tvStartTime.setText(timeDesc);
                    datePickerPopWin.dismiss();
                }).textConfirm("确定").textCancel("取消")
                        .minYear(calendar.get(Calendar.YEAR)).minMonth(calendar.get(Calendar.MONTH) + 1)
                        .minDay(calendar.get(Calendar.DAY_OF_MONTH))
                        .maxYear(calendar.get(Calendar.YEAR) + 20)
                        .navigationBarHeight(ImmersionBar.getNavigationBarHeight(PxdAddOrderActivity.this))
                        .pickerMode(0).defaultDate(useDefaultTime).build();
            }
            // Set on every opening: on dismiss the arrow turns back down and the bar styling
            // changed for the picker is restored.
            datePickerPopWin.setOnDismissListener(dialog -> {
                tvStartTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_pop_bottom_arrow, 0);
                onResetStatus();
            });
            datePickerPopWin.showPopWin(ImmersionBar.getNavigationBarHeight(this));
            ImmersionBar.with(this, datePickerPopWin)
                    .navigationBarColor(R.color.white)
                    .init();
            // The arrow points up while the picker is open.
            tvStartTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_pop_top_arrow, 0);
        } else if (id == R.id.tv_park_name) {
            //选择车场
            if (rbServiceRoot1.isChecked()) {
                // The park list or the charging-station list replies through the EventBus handlers
                // above.
                startActivity(ParkListActivity.class);
            } else {
                startActivity(ChargeListActivity.class);
            }
        }
    }

    private DateTimePickerPopWin datePickerPopWin;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the keyboard listener from setStatus and the EventBus subscription from
        // initView; while still registered, EventBus would keep delivering events to this
        // destroyed activity.
        EditKeyBoardUtils.unregisterSoftInputListener(this);
        //解除订阅
        EventBus.getDefault().unregister(this);
    }
}
