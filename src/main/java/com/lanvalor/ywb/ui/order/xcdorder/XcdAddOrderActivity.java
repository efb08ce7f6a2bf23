/*
 * Screen for creating a new order. The user picks a park (ParkListActivity, then a
 * UserParkListEntity event), a plan time from a date-time picker, an audit checkbox, and an
 * assignee held by an embedded ZpFragment. getAllDetail copies these into the shared orderDetail,
 * which is then either stored as a JSON draft under the key "XcdOrderAdd" or sent through
 * XcdOrderAddImpl. initView registers for events, attaches the fragment and restores any draft.
 * commonRes deletes the draft once the order is accepted, while showError only shows the message,
 * so the form stays filled.
 */
package com.lanvalor.ywb.ui.order.xcdorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import app.util.HighlightUtil;

import com.alibaba.fastjson.JSON;
import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.impl.XcdOrderAddImpl;
import com.lanvalor.ywb.network.res.UserParkListEntity;
import com.lanvalor.ywb.network.res.home1.xcdorder.XcdOrderDetail;
import com.lanvalor.ywb.network.view.home.CommonResStringView;
import com.lanvalor.ywb.ui.BaseActivity;
import com.lanvalor.ywb.ui.ParkListActivity;
import com.lanvalor.ywb.ui.order.ZpFragment;
import com.lanvalor.ywb.view.pickeview.DateTimePickerPopWin;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;

import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public class XcdAddOrderActivity extends BaseActivity implements CommonResStringView {

    @BindView(R.id.cb_server)
    public CheckBox cbServer;

    @BindView(R.id.tv_park_name)
    public TextView tvParkName;

    @BindView(R.id.tv_start_time)
    public TextView tvStartTime;

    @BindView(R.id.iv_clear_time)
    public ImageView ivClearTime;

    private FragmentManager manager;
    /**
     * Holds the assignee choice and its own validation. It is created in initView, which has to
     * run before any click handler uses it.
     */
    private ZpFragment parkInfo1Fragment;

    /**
     * Single form model. It starts empty, is replaced by a restored draft in initView, and is
     * overwritten field by field before every save or submit.
     */
    private XcdOrderDetail orderDetail = new XcdOrderDetail();

    /**
     * Last park chosen through an event in this session. It stays null after a draft restore until
     * a new park arrives, and in that case getAllDetail keeps the draft's parkGuid.
     */
    private UserParkListEntity userParkListEntity;

    private XcdOrderAddImpl orderCompleteImpl;

    /**
     * Created on the first tap of the time field and reused for every later opening.
     */
    private DateTimePickerPopWin datePickerPopWin;


    /**
     * Pulls every form value into orderDetail, so the draft and the submission carry the same
     * snapshot.
     */
    private void getAllDetail(boolean isSave) {
        orderDetail.parkName = tvParkName.getText().toString();
        if (userParkListEntity != null) orderDetail.parkGuid = userParkListEntity.parkGuid;
        orderDetail.planTime = tvStartTime.getText().toString();
        orderDetail.needAudit = cbServer.isChecked();
        // Assignee id and name come from the fragment rather than from views of this activity.
        orderDetail.assignUserId = parkInfo1Fragment.getSingleId();
        orderDetail.assignUserName = parkInfo1Fragment.getSinglePerson();
    }

    /**
     * 保存信息回填
     */
    private void rollBackInfo() {
        // Reverse of getAllDetail: pushes the restored draft back into the fragment and the views.
        // parkGuid stays only in orderDetail and is reused on the next save.
        parkInfo1Fragment.setSaveInfoThree(orderDetail.assignUserId, orderDetail.assignUserName);
        tvParkName.setText(orderDetail.parkName);
        tvStartTime.setText(orderDetail.planTime);
        cbServer.setChecked(orderDetail.needAudit);
    }

    private void saveOrderComplete() {
        getAllDetail(false);
        // The outcome comes back through commonRes, showError and the loading callbacks of
        // CommonResStringView.
        orderCompleteImpl.registerStep(orderDetail);

    }


    @OnClick({R.id.cardView_white_btn, R.id.save, R.id.tv_park_name, R.id.tv_start_time, R.id.iv_clear_time})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.save://保存
                getAllDetail(true);
                // The draft is the JSON of orderDetail, stored under the same key that initView
                // reads and commonRes removes.
                kv.encode("XcdOrderAdd", JSON.toJSONString(orderDetail));
                showShortToast("保存成功");
                finish();
                break;

            case R.id.cardView_white_btn://提交

                // Checks run in order and stop at the first failure: a plan time in the past, then
                // a missing park, then the fragment's own check. An empty plan time passes the
                // first test. Nothing is sent unless all three pass.
                if (!tvStartTime.getText().toString().isEmpty() && HighlightUtil.isBeforeNow(tvStartTime.getText().toString())) {
                    showShortToast("计划时间不能小于当前时间");
                } else if (TextUtils.isEmpty(tvParkName.getText().toString())) {
                    showShortToast("请先选择车场");
                } else if (parkInfo1Fragment.icCheckSuccess()) {
                    saveOrderComplete();
                }
                break;

            case R.id.tv_start_time:// 选择计划时间
                if (datePickerPopWin == null) {
                    String defaultTime = DateTimePickerPopWin.getCurrentDateTime();
                    String selectedTime = TextUtils.isEmpty(tvStartTime.getText().toString().trim()) ? defaultTime : tvStartTime.getText().toString().trim();
                    Calendar calendar = Calendar.getInstance(Locale.CHINA);
                    // Because the picker is built only once, its initial selection is fixed at
                    // first opening: the field text, or the current time when the field is empty.
                    // The minimum is today. Calendar.MONTH is zero-based, so March reads 2 and is
                    // passed as 3. The maximum year is the current year plus 20. The dismiss
                    // listener and arrow icon are re-applied on every opening.
                    datePickerPopWin = new DateTimePickerPopWin.Builder(
                            this, dateDesc -> {
                        // On confirm the text is set, the clear icon is shown and the picker is
                        // dismissed, which fires the dismiss listener and resets the arrow.
                        tvStartTime.setText(dateDesc);
                        ivClearTime.setVisibility(View.VISIBLE);
                        datePickerPopWin.dismiss();
                    })
                            .textConfirm("确定").textCancel("取消")
                            .minYear(calendar.get(Calendar.YEAR))
                            .minMonth(calendar.get(Calendar.MONTH) + 1)
                            .minDay(calendar.get(Calendar.DAY_OF_MONTH))
                            .maxYear(calendar.get(Calendar.YEAR) + 20)
                            .navigationBarHeight(ImmersionBar.getNavigationBarHeight(this))
                            .pickerMode(0)
                            .defaultDate(selectedTime)
                            .build();
                }

                //关闭时恢复向下箭头
                datePickerPopWin.setOnDismissListener(dialog -> tvStartTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_pop_bottom_arrow, 0));
                //设置BottomPop相对于虚拟功能键盘的高度
                datePickerPopWin.showPopWin(ImmersionBar.getNavigationBarHeight(this));
                //设置导航栏颜色
                ImmersionBar.with(this, datePickerPopWin).navigationBarColor(R.color.white).init();
                //箭头朝上
                tvStartTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_pop_top_arrow, 0);
                break;

            case R.id.tv_park_name://选择车场
                // No result is read here; this screen learns of a park only from a
                // UserParkListEntity event handled below.
                startActivity(ParkListActivity.class);
                break;

            case R.id.iv_clear_time:
                // An empty time is valid for submission, so clearing just removes it and hides the
                // icon.
                tvStartTime.setText("");
                ivClearTime.setVisibility(View.GONE);
                break;

            default:
                break;
        }

    }

    @Override
    public void initPresenter() {
        // The presenter reports back to this activity as its CommonResStringView.
        orderCompleteImpl = new XcdOrderAddImpl(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xcd_order_add;
    }

    @Override
    public void initView() {
        // Registered before the fragment and draft setup so park events can be received; paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        setBarTitle("新建巡查单");

        manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();

        // On the first init the fragment is null and is placed into content_frame; otherwise the
        // existing instance is only shown.
        if (parkInfo1Fragment == null) {
            parkInfo1Fragment = new ZpFragment(true);
            fragmentTransaction.replace(R.id.content_frame, parkInfo1Fragment);
        } else {
            fragmentTransaction.show(parkInfo1Fragment);
        }

        // commitAllowingStateLoss does not throw if the state was already saved, at the cost of
        // possibly losing this transaction.
        fragmentTransaction.commitAllowingStateLoss();

        //读取保存信息
        XcdOrderDetail xcdOrderDetail1 = JSON.parseObject(kv.decodeString("XcdOrderAdd", ""), XcdOrderDetail.class);
        // Only a successfully parsed draft replaces the empty model and is pushed back into the
        // form.
        if (xcdOrderDetail1 != null) {
            orderDetail = xcdOrderDetail1;
            rollBackInfo();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the handler updates views. The entity is kept so
     * getAllDetail can copy its parkGuid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userParkListEntity(UserParkListEntity entity) {
        userParkListEntity = entity;

        if (parkInfo1Fragment != null) parkInfo1Fragment.setLocalPark(entity);

        tvParkName.setText(entity.parkName);
    }

    @Override
    public void showError(String msg, Class respClass) {
        // A failure leaves the form and any saved draft as they are.
        showShortToast(msg);
    }

    @Override
    public void showLoading(Class respClass) {
        super.showLoading();
    }

    @Override
    public void hideLoading(Class respClass) {
        super.loadingDismiss();
    }


    @Override
    public void commonRes(String successMsg) {
        // The draft is removed only after success, so after a failed submit the user can still
        // save and resume.
        kv.remove("XcdOrderAdd");
        showShortToast("添加工单成功");
        finish();
    }


}
