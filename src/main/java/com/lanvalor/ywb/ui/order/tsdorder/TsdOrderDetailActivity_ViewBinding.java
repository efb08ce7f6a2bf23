/*
 * Binds the views of the order detail layout to fields of TsdOrderDetailActivity and routes clicks
 * on sixteen views to the activity's single OnClick method. The constructor looks up each view by
 * resource ID under one root view, casts it to the field's type and stores it on the activity. For
 * each clickable view it also keeps its own reference, so the listener can be removed later.
 * unbind then nulls the activity's fields, detaches every listener and clears those references; a
 * second call throws.
 */
package com.lanvalor.ywb.ui.order.tsdorder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;

/**
 * Unbinder handle for the activity. The class is not final and unbind is marked CallSuper, so a
 * subclass that overrides unbind has to call this one to release the bindings.
 */
public class TsdOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Target of every binding. It is set in the constructor and nulled by unbind, which treats
     * null as a sign that unbind already ran.
     */
    private TsdOrderDetailActivity activity;
    /**
     * Each of these sixteen fields holds a view that got a click listener. They are kept so unbind
     * can detach the listener even where the activity has no field for that view, as with fly_nav
     * or tv_copy.
     */
    private View flySignView;
    private View tvMoreView;
    private View cardViewWhiteBtnView;
    private View flyProcessView;
    private View tvCancelView;
    private View tvPhoneView;
    private View flyNavView;
    private View flyPhoneView;
    private View tvCopyView;
    private View tvGdjdDetailView;
    private View tvOrderFailView;
    private View tvQuestionInfo7View;
    private View cardViewAgainView;
    private View tvAuditGoView;
    private View tvAuditBackView;
    private View tvParkDetailView;

    /**
     * Binds against the window's decor view, so the lookups search the whole window. Calling it
     * before the activity's layout is in the window makes the first required lookup fail.
     */
    @UiThread
    public TsdOrderDetailActivity_ViewBinding(TsdOrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required. If an ID is absent under source, or the view is not of the expected
     * class, the library throws IllegalStateException. Its message includes the quoted description
     * string, such as field 'tvOrderStatus', which identifies the binding that failed.
     */
    @UiThread
    public TsdOrderDetailActivity_ViewBinding(final TsdOrderDetailActivity activity, View source) {
        this.activity = activity;
        // Views that need no listener are found and cast in one step, so unbind only has to null
        // their fields.
        activity.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        activity.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        // Field names do not follow the IDs here: cardView_error1 fills cardViewLoc and
        // cardView_error2 fills cardViewTime, so search by ID when changing the layout.
        activity.cardViewLoc = Utils.findRequiredViewAsType(source, R.id.cardView_error1, "field 'cardViewLoc'", CardView.class);
        activity.cardViewTime = Utils.findRequiredViewAsType(source, R.id.cardView_error2, "field 'cardViewTime'", CardView.class);
        activity.tvGdjdContent = Utils.findRequiredViewAsType(source, R.id.tv_gdjd_content, "field 'tvGdjdContent'", TextView.class);
        activity.tvGdjdTime = Utils.findRequiredViewAsType(source, R.id.tv_gdjd_time, "field 'tvGdjdTime'", TextView.class);
        activity.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
        activity.tvParkInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_park_info1, "field 'tvParkInfo1'", TextView.class);
        activity.tvParkInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_park_info2, "field 'tvParkInfo2'", TextView.class);
        activity.tvParkInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_park_info3, "field 'tvParkInfo3'", TextView.class);
        activity.tvParkInfo4 = Utils.findRequiredViewAsType(source, R.id.tv_park_info4, "field 'tvParkInfo4'", TextView.class);
        activity.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
        activity.llyOrderOld = Utils.findRequiredViewAsType(source, R.id.lly_order_old, "field 'llyOrderOld'", LinearLayout.class);
        activity.llyOrderCharge = Utils.findRequiredViewAsType(source, R.id.lly_order_charge, "field 'llyOrderCharge'", LinearLayout.class);
        activity.tvChargePhone = Utils.findRequiredViewAsType(source, R.id.tv_charge_phone, "field 'tvChargePhone'", TextView.class);
        activity.tvChargeRegion = Utils.findRequiredViewAsType(source, R.id.tv_charge_region, "field 'tvChargeRegion'", TextView.class);
        activity.tvChargeAddress = Utils.findRequiredViewAsType(source, R.id.tv_charge_address, "field 'tvChargeAddress'", TextView.class);
        activity.tvProcessPreInfo4 = Utils.findRequiredViewAsType(source, R.id.tv_process_pre_info4, "field 'tvProcessPreInfo4'", TextView.class);
        activity.tvProcessPreInfo5 = Utils.findRequiredViewAsType(source, R.id.tv_process_pre_info5, "field 'tvProcessPreInfo5'", TextView.class);
        activity.tvProcessPreInfo6 = Utils.findRequiredViewAsType(source, R.id.tv_process_pre_info6, "field 'tvProcessPreInfo6'", TextView.class);
        activity.tvQuestionInfo4 = Utils.findRequiredViewAsType(source, R.id.tv_question_info4, "field 'tvQuestionInfo4'", TextView.class);
        activity.tvQuestionInfo5 = Utils.findRequiredViewAsType(source, R.id.tv_question_info5, "field 'tvQuestionInfo5'", TextView.class);
        activity.tvQuestionInfo6 = Utils.findRequiredViewAsType(source, R.id.tv_question_info6, "field 'tvQuestionInfo6'", TextView.class);
        activity.llyProcessDetail = Utils.findRequiredViewAsType(source, R.id.lly_process_detail, "field 'llyProcessDetail'", LinearLayout.class);
        activity.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
        // A view that is both a field and a click target is fetched once with findRequiredView,
        // then cast with castView, which throws if it is not a FrameLayout. The same object is
        // also kept in flySignView for unbind.
        View view = Utils.findRequiredView(source, R.id.fly_sign, "field 'flySign' and method 'OnClick'");
        activity.flySign = Utils.castView(view, R.id.fly_sign, "field 'flySign'", FrameLayout.class);
        flySignView = view;
        // DebouncingOnClickListener ignores further clicks, from this or any other such listener,
        // until a runnable posted to the main thread enables them again. A fast double tap
        // therefore calls OnClick once. The clicked view is passed through, so OnClick must tell
        // the sixteen sources apart by view ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.OnClick(p0);
            }
        });
        activity.rlyOrderDetail1 = Utils.findRequiredViewAsType(source, R.id.rly_order_detail1, "field 'rlyOrderDetail1'", RelativeLayout.class);
        activity.llyOrderDetail2 = Utils.findRequiredViewAsType(source, R.id.lly_order_detail2, "field 'llyOrderDetail2'", LinearLayout.class);
        activity.llyOrderDetail3 = Utils.findRequiredViewAsType(source, R.id.lly_order_detail3, "field 'llyOrderDetail3'", LinearLayout.class);
        activity.tvOrderInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_order_info1, "field 'tvOrderInfo1'", TextView.class);
        activity.tvOrderInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_order_info2, "field 'tvOrderInfo2'", TextView.class);
        activity.tvOrderInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_order_info3, "field 'tvOrderInfo3'", TextView.class);
        activity.tvOrderInfo4 = Utils.findRequiredViewAsType(source, R.id.tv_order_info4, "field 'tvOrderInfo4'", TextView.class);
        activity.tvOrderInfo5 = Utils.findRequiredViewAsType(source, R.id.tv_order_info5, "field 'tvOrderInfo5'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'OnClick'");
        activity.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
        tvMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.OnClick(p0);
            }
        });
        activity.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
        // The ID cardView_white_btn fills the field named cardView, not a field named after the
        // ID.
        view = Utils.findRequiredView(source, R.id.cardView_white_btn, "field 'cardView' and method 'OnClick'");
        activity.cardView = Utils.castView(view, R.id.cardView_white_btn, "field 'cardView'", CardView.class);
        cardViewWhiteBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.OnClick(p0);
            }
        });
        activity.lytBottom = Utils.findRequiredViewAsType(source, 2131231307, "field 'lytBottom'", LinearLayout.class);
        // Bound as a plain View with no cast, so any view class in the layout satisfies it.
        activity.vBottomLine = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'vBottomLine'");
        activity.tvPhoneTip = Utils.findRequiredViewAsType(source, R.id.tv_phone_tip, "field 'tvPhoneTip'", TextView.class);
        // Unlike the other clickable fields, flyProcess is stored as the uncast View returned by
        // findRequiredView.
        view = Utils.findRequiredView(source, R.id.fly_process, "field 'flyProcess' and method 'OnClick'");
        activity.flyProcess = view;
        flyProcessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.OnClick(p0);
            }
        });
        // lly_process_audit fills llyProcess and lly_process fills llyProcessOld; both are plain
        // Views.
        activity.llyProcess = Utils.findRequiredView(source, R.id.lly_process_audit, "field 'llyProcess'");
        activity.llyProcessOld = Utils.findRequiredView(source, R.id.lly_process, "field 'llyProcessOld'");
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'OnClick'");
        activity.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'OnClick'");
        activity.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        tvPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.OnClick(p0);
            }
        });
        // From here on the views have no activity field. The description names only the method,
        // and the reference kept in this class is used only to clear the listener in unbind.
        view = Utils.findRequiredView(source, R.id.fly_nav, "method 'OnClick'");
        flyNavView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fly_phone, "method 'OnClick'");
        flyPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'OnClick'");
        tvCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gdjd_detail, "method 'OnClick'");
        tvGdjdDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order_fail, "method 'OnClick'");
        tvOrderFailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_question_info7, "method 'OnClick'");
        tvQuestionInfo7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cardView_again, "method 'OnClick'");
        cardViewAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_audit_go, "method 'OnClick'");
        tvAuditGoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_audit_back, "method 'OnClick'");
        tvAuditBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_park_detail, "method 'OnClick'");
        tvParkDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.OnClick(p0);
            }
        });
    }


    /**
     * Releases the bindings. The activity is checked and cleared first, so a second call throws
     * IllegalStateException instead of running on fields that are already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        TsdOrderDetailActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        // Drops the activity's references to the views. Code in the activity that touches these
        // fields after unbind gets null.
        target.tvOrderStatus = null;
        target.tvOrderTime = null;
        target.cardViewLoc = null;
        target.cardViewTime = null;
        target.tvGdjdContent = null;
        target.tvGdjdTime = null;
        target.tvParkName = null;
        target.tvParkInfo1 = null;
        target.tvParkInfo2 = null;
        target.tvParkInfo3 = null;
        target.tvParkInfo4 = null;
        target.tvOrderType = null;
        target.llyOrderOld = null;
        target.llyOrderCharge = null;
        target.tvChargePhone = null;
        target.tvChargeRegion = null;
        target.tvChargeAddress = null;
        target.tvProcessPreInfo4 = null;
        target.tvProcessPreInfo5 = null;
        target.tvProcessPreInfo6 = null;
        target.tvQuestionInfo4 = null;
        target.tvQuestionInfo5 = null;
        target.tvQuestionInfo6 = null;
        target.llyProcessDetail = null;
        target.ivSign = null;
        target.flySign = null;
        target.rlyOrderDetail1 = null;
        target.llyOrderDetail2 = null;
        target.llyOrderDetail3 = null;
        target.tvOrderInfo1 = null;
        target.tvOrderInfo2 = null;
        target.tvOrderInfo3 = null;
        target.tvOrderInfo4 = null;
        target.tvOrderInfo5 = null;
        target.tvMore = null;
        target.tvComplete = null;
        target.cardView = null;
        target.lytBottom = null;
        target.vBottomLine = null;
        target.tvPhoneTip = null;
        target.flyProcess = null;
        target.llyProcess = null;
        target.llyProcessOld = null;
        target.tvCancel = null;
        target.tvPhone = null;

        // Each anonymous listener captures the activity, so the listener is removed from its view
        // before the reference is dropped. Otherwise a surviving view would still hold the
        // activity and pass clicks into it after unbind.
        flySignView.setOnClickListener(null);
        flySignView = null;
        tvMoreView.setOnClickListener(null);
        tvMoreView = null;
        cardViewWhiteBtnView.setOnClickListener(null);
        cardViewWhiteBtnView = null;
        flyProcessView.setOnClickListener(null);
        flyProcessView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvPhoneView.setOnClickListener(null);
        tvPhoneView = null;
        flyNavView.setOnClickListener(null);
        flyNavView = null;
        flyPhoneView.setOnClickListener(null);
        flyPhoneView = null;
        tvCopyView.setOnClickListener(null);
        tvCopyView = null;
        tvGdjdDetailView.setOnClickListener(null);
        tvGdjdDetailView = null;
        tvOrderFailView.setOnClickListener(null);
        tvOrderFailView = null;
        tvQuestionInfo7View.setOnClickListener(null);
        tvQuestionInfo7View = null;
        cardViewAgainView.setOnClickListener(null);
        cardViewAgainView = null;
        tvAuditGoView.setOnClickListener(null);
        tvAuditGoView = null;
        tvAuditBackView.setOnClickListener(null);
        tvAuditBackView = null;
        tvParkDetailView.setOnClickListener(null);
        tvParkDetailView = null;
    }
}
