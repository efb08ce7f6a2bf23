/*
 * A bottom sheet that lets the user pick one of two service types and reports the choice through
 * DialogListener. initData binds the views from the layout and pads the content by the
 * navigation-bar height given at construction. initViews then wires the clicks, so it needs those
 * fields to be set first. Tapping a type row updates selectedType through selectType, and the
 * confirm button passes that value with its matching label to the listener before closing.
 */
package com.lanvalor.ywb.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.ui.dialog.base.BottomDialog;

import com.lanvalor.ywb.R;

public class ServiceTypeView extends BottomDialog {
    public interface DialogListener {
         void onCallBackClick(int type, String cityName);
    }

    private int naviHeight;
    private DialogListener dialogListener;

    private View contentView;
    private TextView tvCancel;
    private TextView tvSure;
    private TextView tvServiceType1;
    private TextView tvServiceType2;

    /**
     * Index of the chosen type: 0 for the first row, 1 for the second. It starts at 0, so
     * onSureClick reports 0 if the user never taps a row.
     */
    private int selectedType = 0;

    public ServiceTypeView(Context context, int naviHeight) {
        super(context);
        this.naviHeight = naviHeight;
    }

    private void onOuterClick(View view){
        this.dismiss();
    }
    private void onCancelClick(View view){
        this.dismiss();
    }
    /**
     * The label comes from selectedType: 0 maps to the first fixed string and any other value to
     * the second. With no listener set, the dialog still closes.
     */
    private void onSureClick(View view){
        if(this.dialogListener !=null){
            this.dialogListener.onCallBackClick( selectedType , (selectedType==0 ? "线上服务":"上门维修"));
        }
        this.dismiss();
    }

    private void onServiceType1Click(View view){
        this.selectType(0);
    }
    private void onServiceType2Click(View view){
        this.selectType(1);
    }

    @Override
    public void initViews() {
        // Tapping the outer content area dismisses the dialog just as cancel does, and the
        // listener is not notified.
        contentView.setOnClickListener(view -> onOuterClick(view));
        tvCancel.setOnClickListener(view -> onCancelClick(view));
        tvSure.setOnClickListener(view -> onSureClick(view));
        tvServiceType1.setOnClickListener(view -> onServiceType1Click(view));
        tvServiceType2.setOnClickListener(view -> onServiceType2Click(view));
    }

    @Override
    public void initData() {
        contentView =  findViewById(R.id.ll_content);
        this.contentView.setPadding(0, 0, 0, naviHeight);

        tvCancel= findViewById(R.id.tv_cancel);
        tvSure= findViewById(R.id.tv_sure);
        tvServiceType1= findViewById(R.id.tv_service_type1);
        tvServiceType2= findViewById(R.id.tv_service_type2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_service_type_dialog;
    }

    /**
     * Returns early when type already equals selectedType, so repeated taps on one row do not
     * redraw. Any value other than 0 gets the same icons as 1, and the value is stored as given.
     */
    public void selectType(int type){
        if(this.selectedType == type)
            return;

        this.selectedType = type;
        if(type == 0){
            this.tvServiceType1.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ic_select,0);
            this.tvServiceType2.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ic_un_select,0);
        }
        else{
            this.tvServiceType2.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ic_select,0);
            this.tvServiceType1.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ic_un_select,0);
        }
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * The new height is applied only if initData has already bound contentView. show() is called
     * either way.
     */
    public void showWithNaviHeight(int naviHeight) {
        if(this.contentView != null) {
            this.contentView.setPadding(0, 0, 0, naviHeight);
        }
        this.show();
    }

}
