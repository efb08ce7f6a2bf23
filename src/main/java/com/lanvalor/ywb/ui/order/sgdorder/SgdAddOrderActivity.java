/*
 * A form screen for creating a construction acceptance order. On open it restores any draft saved
 * under the key "SgdOrderAdd" and hosts a ZpFragment that picks the assignee. The choice of park
 * or station arrives as an EventBus event from a separate list screen. The save button collects
 * every field into orderDetail and stores it as JSON as a draft. The submit button validates the
 * form, sends the same object through SgdOrderAddImpl, and deletes the draft only when commonRes
 * reports success.
 */
package com.lanvalor.ywb.ui.order.sgdorder;

import android.text.TextUtils;
import android.view.View;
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
import com.lanvalor.ywb.network.impl.SgdOrderAddImpl;
import com.lanvalor.ywb.network.res.ChargeListEntity;
import com.lanvalor.ywb.network.res.UserParkListEntity;
import com.lanvalor.ywb.network.res.home1.sgdorder.SgdOrderDetail;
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

public class SgdAddOrderActivity extends BaseActivity implements CommonResStringView {
    @BindView(R.id.ltyBottom)
    public LinearLayout ltyBottom;
    @BindView(R.id.vBottomLine)
    public View vBottomLine;
    @BindView(R.id.tv_park_name)
    public TextView tvParkName;
    @BindView(R.id.tv_pre_park_name)
    public TextView tvPreParkName;
    @BindView(R.id.rg_service_target_root)
    public RadioGroup radioGroupRoot;
    @BindView(R.id.rb_service_root2)
    public RadioButton rbServiceRoot2;
    @BindView(R.id.et_sg_name)
    public EditText etSgName;
    @BindView(R.id.et_contact_phone)
    public EditText etContactPhone;
    @BindView(R.id.et_contact_name)
    public EditText etContactName;
    @BindView(R.id.et_three_phone)
    public EditText etThreePhone;
    @BindView(R.id.et_remark)
    public MyEditText etRemark;
    @BindView(R.id.tv_start_time)
    public TextView tvStartTime;
    @BindView(R.id.rb_service_root1)
    public RadioButton rbServiceRoot1;
    /**
     * The manager, the fragment, the presenter and the picker are created lazily and kept for the
     * life of the activity, and the later handlers use them without null checks.
     */
    private FragmentManager manager;
    private ZpFragment parkInfo1Fragment;
    /**
     * Holds the order being edited. It starts empty, may be replaced by the restored draft, and is
     * refilled by getAllDetail before every save or submit.
     */
    private SgdOrderDetail orderDetail = new SgdOrderDetail();
    private SgdOrderAddImpl orderCompleteImpl;
    private DateTimePickerPopWin datePickerPopWin;
    /**
     * Only one of these two selections is non-null after any event, because each subscriber clears
     * the other. getAllDetail relies on this to choose the parkGuid source.
     */
    private UserParkListEntity userParkListEntity;
    private ChargeListEntity chargeListEntity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sgd_order_add;
    }

    @Override
    public void initPresenter() {
        orderCompleteImpl = new SgdOrderAddImpl(this);
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        setBarTitle("新建施工验收单");
        etRemark.setKeyShow(false);

        // The fragment must be attached before the draft is restored, because rollBackInfo and
        // setTypeTwo call into parkInfo1Fragment.
        manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (parkInfo1Fragment == null) {
            parkInfo1Fragment = new ZpFragment(true);
            transaction.replace(R.id.content_frame, parkInfo1Fragment);
        } else {
            transaction.show(parkInfo1Fragment);
        }
        transaction.commitAllowingStateLoss();

        // Only a non-null parsed draft replaces orderDetail and refills the widgets. Otherwise the
        // form keeps its empty defaults.
        SgdOrderDetail temp = JSON.parseObject(kv.decodeString("SgdOrderAdd", ""),
                SgdOrderDetail.class);
        if (temp != null) {
            orderDetail = temp;
            rollBackInfo();
        }
        // The listener is attached after rollBackInfo, so checking the second button during
        // restore does not clear the restored park name. This is also why rollBackInfo calls
        // setTypeTwo itself.
        radioGroupRoot.setOnCheckedChangeListener((group, checkedId) -> {
            setTypeTwo(checkedId == rbServiceRoot1.getId());
            // A name picked from one list is not valid for the other mode, so switching modes
            // blanks it and the user has to pick again.
            tvParkName.setText("");
        });
    }

    @Override
    public void setStatus() {
        // While the soft keyboard is showing (height > 0), the bottom bar and its divider are
        // hidden so they do not ride up above the keyboard. Both come back when the keyboard
        // closes.
        EditKeyBoardUtils.registerSoftInputListener(this, height -> {
            if (height > 0) {
                etRemark.setKeyShow(true);
                vBottomLine.setVisibility(View.GONE);
                ltyBottom.setVisibility(View.GONE);
            } else {
                etRemark.setKeyShow(false);
                vBottomLine.setVisibility(View.VISIBLE);
                ltyBottom.setVisibility(View.VISIBLE);
            }
        });
        onResetStatus();
    }

    //拿出信息
    private void getAllDetail(boolean isSave) {
        // The first radio button maps to 1, the second to 2, and 0 if neither is checked. For
        // example, choosing the station option stores acceptanceType 2.
        int accceptionType = rbServiceRoot1.isChecked() ? 1 : (rbServiceRoot2.isChecked() ? 2 : 0);
        orderDetail.acceptanceType = accceptionType;
        orderDetail.parkName = tvParkName.getText().toString();
        // If neither selection is set, as with a restored draft, parkGuid keeps the value loaded
        // from the draft.
        if (userParkListEntity != null) {
            orderDetail.parkGuid = userParkListEntity.parkGuid;
        }
        if (chargeListEntity != null) {
            // A station selection stores its numeric stationId as text in the same parkGuid field
            // used for parks. For example, stationId 42 becomes "42".
            orderDetail.parkGuid = String.valueOf(chargeListEntity.stationId);
        }
        orderDetail.planTime = tvStartTime.getText().toString();
        orderDetail.constructionManager = etSgName.getText().toString().trim();
        orderDetail.constructionManagerPhone = etContactPhone.getText().toString().trim();
        orderDetail.scenePerson = etContactName.getText().toString().trim();
        orderDetail.scenePersonPhone = etThreePhone.getText().toString().trim();
        orderDetail.remark = etRemark.getText().toString().trim();
        orderDetail.assignUserId = parkInfo1Fragment.getSingleId();
        orderDetail.assignUserName = parkInfo1Fragment.getSinglePerson();
    }

    @OnClick({R.id.tv_park_name, R.id.tv_start_time, R.id.cardView_white_btn, R.id.btn_save})
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_save) {
            getAllDetail(true);
            // The draft is stored as JSON without any validation, so partly filled forms can be
            // resumed later through rollBackInfo.
            kv.encode("SgdOrderAdd", JSON.toJSONString(orderDetail));
            showShortToast("保存成功");
            finish();
        } else if (i == R.id.cardView_white_btn) {
            // The checks run in a fixed order and stop at the first failure with a single toast:
            // place, time, time not in the past, contractor, phone. Only then is the fragment's
            // own check asked. The name check uses untrimmed text, while the saved values are
            // trimmed.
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
            if (TextUtils.isEmpty(etSgName.getText().toString())) {
                showShortToast("请输入施工单位");
                return;
            }
            if (TextUtils.isEmpty(etContactPhone.getText().toString())) {
                showShortToast("请输入联系电话");
                return;
            }

            if (parkInfo1Fragment.icCheckSuccess()) {
                saveOrderComplete();
            }
        } else if (i == R.id.tv_start_time) {
            //时间键盘
            if (datePickerPopWin == null) {
                String defaultTime = DateTimePickerPopWin.getCurrentDateTime();
                String startTime = TextUtils.isEmpty(tvStartTime.getText().toString().trim())
                        ? defaultTime : tvStartTime.getText().toString().trim();
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                datePickerPopWin = new DateTimePickerPopWin.Builder(this, dateDesc -> {
                    tvStartTime.setText(dateDesc);
                    datePickerPopWin.dismiss();
                })
                        .textConfirm("确定")
                        .textCancel("取消")
                        .minYear(calendar.get(Calendar.YEAR))
                        .minMonth(calendar.get(Calendar.MONTH) + 1)
                        .minDay(calendar.get(Calendar.DAY_OF_MONTH))
                        .maxYear(calendar.get(Calendar.YEAR) + 20)
                        .navigationBarHeight(ImmersionBar.getNavigationBarHeight(this))
                        .pickerMode(0)
                        .defaultDate(startTime)
                        .build();
            }
            // Showing the picker turns the navigation bar white and flips the arrow to point up.
            // On dismiss the arrow points down again and onResetStatus reapplies the activity's
            // bar settings.
            datePickerPopWin.setOnDismissListener(dialog -> {
                tvStartTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_pop_bottom_arrow, 0);
                onResetStatus();
            });
            datePickerPopWin.showPopWin(ImmersionBar.getNavigationBarHeight(this));
            ImmersionBar.with(this, datePickerPopWin).navigationBarColor(R.color.white).init();
            tvStartTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_pop_top_arrow, 0);
        } else if (i == R.id.tv_park_name) {
            // The chosen list screen reports its selection back through EventBus, handled by the
            // two subscribers below.
            if (rbServiceRoot1.isChecked()) {
                startActivity(ParkListActivity.class);
            } else {
                startActivity(ChargeListActivity.class);
            }
        }
    }

    /**
     * Runs on the main thread because it writes to views. It also passes the park to the fragment
     * so the assignee choices can follow the selected place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userParkListEntity(UserParkListEntity userParkListEntities) {
        chargeListEntity = null;
        userParkListEntity = userParkListEntities;
        if (parkInfo1Fragment != null)
            parkInfo1Fragment.setLocalPark(userParkListEntities);
        tvParkName.setText(userParkListEntities.parkName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chargeListEntity(ChargeListEntity list) {
        userParkListEntity = null;
        chargeListEntity = list;
        if (parkInfo1Fragment != null)
            parkInfo1Fragment.setLocalCharge(list);
        tvParkName.setText(list.stationName);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EditKeyBoardUtils.unregisterSoftInputListener(this);
        // Unregistering here ends EventBus deliveries, which would otherwise touch views of a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLoading(Class clz) {
        super.showLoading();
    }

    @Override
    public void hideLoading(Class clz) {
        super.loadingDismiss();
    }

    @Override
    public void showError(String errorMsg, Class clz) {
        showShortToast(errorMsg);
    }

    /**
     * Called on a successful submit. The draft is removed so the next new order starts blank
     * rather than reloading the one just sent.
     */
    @Override
    public void commonRes(String content) {
        kv.remove("SgdOrderAdd");
        showShortToast("添加工单成功");
        finish();
    }

    /**
     * A true value means park mode. It switches the label above the place field and tells the
     * fragment which tip to show.
     */
    private void setTypeTwo(boolean isNo2) {
        tvPreParkName.setText(isNo2 ? R.string.xcd_park_name : R.string.zd_park_name);
        parkInfo1Fragment.setType3Tip(isNo2);
    }

    private void rollBackInfo() {
        // Only type 2 changes the radio selection. A draft of type 1 or 0 leaves whichever button
        // the layout already checks.
        if (orderDetail.acceptanceType == 2) {
            setTypeTwo(false);
            rbServiceRoot2.setChecked(true);
        }
        parkInfo1Fragment.setSaveInfoThree(orderDetail.assignUserId, orderDetail.assignUserName);
        tvParkName.setText(orderDetail.parkName);
        tvStartTime.setText(orderDetail.planTime);
        etSgName.setText(orderDetail.constructionManager);
        etContactPhone.setText(orderDetail.constructionManagerPhone);
        etContactName.setText(orderDetail.scenePerson);
        etThreePhone.setText(orderDetail.scenePersonPhone);
        etRemark.setText(orderDetail.remark);
    }

    private void saveOrderComplete() {
        // Refreshes orderDetail from the widgets before sending, so the request reflects the
        // current form rather than the last saved draft. The result returns through commonRes or
        // showError.
        getAllDetail(false);
        orderCompleteImpl.registerStep(orderDetail);
    }

    private void onResetStatus() {
        // 35: adjust-pan combined with always-hidden soft input state
        ImmersionBar.with(this)
                .barColor(R.color.white)
                .autoStatusBarDarkModeEnable(true)
                .fitsSystemWindows(true)
                .keyboardEnable(true, 35)
                .init();
    }


}
