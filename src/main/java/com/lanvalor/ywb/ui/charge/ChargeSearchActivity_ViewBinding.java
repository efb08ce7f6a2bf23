/*
 * Looks up the views of a ChargeSearchActivity by resource id, stores them in the activity's
 * fields, and wires four clickable views so that taps reach the activity's onClick through a
 * DebouncingOnClickListener. The one-argument constructor uses the window's decor view as the
 * lookup root, so it must run after the activity has set its content view. The four clickable
 * views are kept in fields only so that unbind can detach their listeners. unbind also nulls every
 * bound field, and it may run once: a second call throws IllegalStateException.
 */
package com.lanvalor.ywb.ui.charge;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.view.CanCtrlSlideViewPager;
import com.lanvalor.ywb.view.CustomSpinnerView;
import com.lanvalor.ywb.view.XXRecyclerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds the activity until unbind; once it is null, the binding counts as cleared.
 */
public class ChargeSearchActivity_ViewBinding implements Unbinder {  private ChargeSearchActivity target;
    /**
     * Each of these four fields keeps one clicked view so that unbind can remove its listener
     * later.
     */
    private View viewFirstClick;
    private View viewRight1;
    private View viewSecondClick;
    private View viewSure;

    @UiThread
    public ChargeSearchActivity_ViewBinding(ChargeSearchActivity target) {    this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChargeSearchActivity_ViewBinding(final ChargeSearchActivity target, View source) {    this.target = target;
        // Each lookup throws if the id is absent under source or the view is not of the requested
        // class; the quoted string names the field in that error message.
        target.fjys_detail_magic = Utils.findRequiredViewAsType(source, R.id.charge_magic, "field 'fjys_detail_magic'", MagicIndicator.class);    target.fjys_detail_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'fjys_detail_content'", CanCtrlSlideViewPager.class);    target.linearAdd = Utils.findRequiredViewAsType(source, R.id.linear_add, "field 'linearAdd'", LinearLayout.class);    target.vSnNo = Utils.findRequiredView(source, R.id.v_sn_no, "field 'vSnNo'");
        target.lytSnNo = Utils.findRequiredViewAsType(source, R.id.lyt_sn_no, "field 'lytSnNo'", LinearLayout.class);
        target.tvChargeName = Utils.findRequiredViewAsType(source, R.id.tv_charge_name, "field 'tvChargeName'", TextView.class);
        target.rgCharge = Utils.findRequiredViewAsType(source, R.id.rg_charge, "field 'rgCharge'", RadioGroup.class);
        target.rbCharge1 = Utils.findRequiredViewAsType(source, R.id.rb_charge1, "field 'rbCharge1'", RadioButton.class);
        target.rbCharge2 = Utils.findRequiredViewAsType(source, R.id.rb_charge2, "field 'rbCharge2'", RadioButton.class);
        target.tvSnNo = Utils.findRequiredViewAsType(source, R.id.tv_sn_no, "field 'tvSnNo'", EditText.class);
        // A plain View is enough here because only the view itself is used, not any subclass
        // behaviour.
        target.v_touch = Utils.findRequiredView(source, R.id.v_touch, "field 'v_touch'");
        target.rvPharmacy = Utils.findRequiredViewAsType(source, R.id.rv_pharmacy, "field 'rvPharmacy'", XXRecyclerView.class);
        target.vSpinner = Utils.findRequiredView(source, R.id.v_spinner, "field 'vSpinner'");
        target.lytSpinner = Utils.findRequiredViewAsType(source, R.id.lyt_spinner, "field 'lytSpinner'", LinearLayout.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", CustomSpinnerView.class);
        // The same local is reused for every clickable view, so each value is copied into its own
        // field before the local is reassigned.
        View view;    view = Utils.findRequiredView(source, R.id.tv_left1, "method 'onClick'");
        // Debouncing ignores further taps until the main thread has handled the current one, so a
        // quick double tap reaches onClick once.
        viewFirstClick = view;    view.setOnClickListener(new DebouncingOnClickListener() {      @Override      
                public void doClick(View p0) {        
                    // All four listeners call the same onClick, which has to tell the views apart
                    // by their id.
                    target.onClick(p0);      
                } 
        });
        view = Utils.findRequiredView(source, R.id.tv_right1, "method 'onClick'");
        viewRight1 = view;    view.setOnClickListener(new DebouncingOnClickListener() {      @Override      public void doClick(View p0) {        target.onClick(p0);     
                 } 
        });
        view = Utils.findRequiredView(source, R.id.tv_add_team, "method 'onClick'");
        viewSecondClick = view;    view.setOnClickListener(new DebouncingOnClickListener() {      @Override      public void doClick(View p0) {        target.onClick(p0);      } 
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
        viewSure = view;    view.setOnClickListener(new DebouncingOnClickListener() {      @Override      public void doClick(View p0) {        target.onClick(p0);      } 
        });
    }
    /**
     * Reads target once, then clears the field before any other work, so any later call fails the
     * null check.
     */
    @CallSuper  @Override  public void unbind() {    ChargeSearchActivity target = this.target;    if (target == null) throw new IllegalStateException("Bindings already cleared.");    this.target = null;
        // Nulling the fields lets the activity drop its view references after unbinding.
        target.fjys_detail_magic = null;
        target.fjys_detail_content = null;
        target.linearAdd = null;
        target.vSnNo = null;
        target.lytSnNo = null;
        target.tvChargeName = null;
        target.rgCharge = null;
        target.rbCharge1 = null;
        target.rbCharge2 = null;
        target.tvSnNo = null;
        target.v_touch = null;
        target.rvPharmacy = null;
        target.vSpinner = null;
        target.lytSpinner = null;
        target.spinner = null;
    // Listeners are removed before the references are dropped, so no view keeps the anonymous
    // listener that points back to the activity.
    viewFirstClick.setOnClickListener(null);    viewFirstClick = null;
    viewRight1.setOnClickListener(null);    viewRight1 = null;
    viewSecondClick.setOnClickListener(null);    viewSecondClick = null;
    viewSure.setOnClickListener(null);    viewSure = null;
  }
}
