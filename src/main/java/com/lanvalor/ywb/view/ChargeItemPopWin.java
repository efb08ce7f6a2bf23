/*
 * Bottom dialog that loads the charge piles for an order through ChargeItemListImpl and lets the
 * user pick one on a wheel. showAndLoad shows the dialog and starts a request when needed. The
 * presenter answers through chargeItemRes or showError, and loadingText serves as loading note,
 * error message and retry button. Confirm reports the chosen pile's name and id to
 * OnDatePickedListener and closes the dialog.
 */
package com.lanvalor.ywb.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.ui.dialog.base.BottomDialog;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.impl.ChargeItemListImpl;
import com.lanvalor.ywb.network.res.ChargeItemEntity;
import com.lanvalor.ywb.network.view.home.ChargeItemView;
import com.pl.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ChargeItemPopWin extends BottomDialog implements View.OnClickListener, ChargeItemView {
    public TextView cancelButton;
    public TextView confirmButton;
    public WheelView pickerView;
    private TextView loadingText;
    private View dataContainer;
    /**
     * Order number from the last showAndLoad call, reused when the user taps retry.
     */
    private String guid;
    private int naviHeight;
    private View contentView;
    private ChargeItemListImpl presenter;

    private boolean bindRequired = false;
    private OnDatePickedListener pickListener;

    public ChargeItemPopWin(Context context, int naviHeight) {
        super(context);
        this.naviHeight = naviHeight;
    }

    /**
     * Names are kept in the order of chargeItems, so wheel index i matches chargeItems.get(i).
     */
    private ArrayList<String> getPileNames() {
        ArrayList<String> pileNames = new ArrayList<>();
        for (int i = 0; i < chargeItems.size(); i++) {
            ChargeItemEntity item = chargeItems.get(i);
            pileNames.add(item.pileName);
        }
        return pileNames;
    }

    @Override
    public void initData() {
        contentView = findViewById(R.id.linear_park_list);
        loadingText = (TextView) findViewById(R.id.tv_load);
        dataContainer = findViewById(R.id.fly_data);
        contentView.setPadding(0, 0, 0, naviHeight);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        pickerView = (WheelView) findViewById(R.id.picker_charge);
        presenter = new ChargeItemListImpl(this);
        loadingText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_picker_charge;
    }

    private List<ChargeItemEntity> chargeItems = new ArrayList<>();

    private void showData() {
        pickerView.setData(getPileNames());
        // Starts the wheel in the middle, for example at index 2 of 5 items.
        pickerView.setDefault(chargeItems.size() / 2);
        loadingText.setVisibility(View.GONE);
        dataContainer.setVisibility(View.VISIBLE);
    }

    private void showMessage(String msg) {
        loadingText.setText(msg);
        loadingText.setVisibility(View.VISIBLE);
        dataContainer.setVisibility(View.GONE);
    }

    public void setDatePickedListener(OnDatePickedListener mListener) {
        this.pickListener = mListener;
    }

    public interface OnDatePickedListener {
        void onDatePickCompleted(String pileCode, long pileId);
    }

    public void setBindRequired(boolean req) {
        this.bindRequired = req;
    }

    public void showAndLoad(int naviBarHeight, String orderNo) {
        if(contentView!=null){
            contentView.setPadding(0, 0, 0, naviBarHeight);
        }

        show();
        // Loads when the order differs from the previous one, after an error that ended in the
        // retry text, or while the message is empty. The first call always loads, because guid is
        // still null. After a successful load, loadingText still holds the loading text while
        // hidden, so showing the same order again skips the request.
        if (!orderNo.equals(this.guid) || loadingText.getText().toString().contains("点击重试") || TextUtils.isEmpty(loadingText.getText().toString())) {
            showMessage("加载中");
            presenter.registerStep(false, orderNo, bindRequired);
        }
        this.guid = orderNo;
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            dismiss();
        } else if (v == confirmButton) {
            if (pickListener != null) {
                // Reports only while the wheel is visible, so nothing is sent during loading or
                // after an error; the dialog closes either way.
                if (dataContainer.getVisibility() == View.VISIBLE) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(chargeItems.get(pickerView.getSelected()).pileName);
                    pickListener.onDatePickCompleted(sb.toString(), chargeItems.get(pickerView.getSelected()).pileId);
                }
            }
            dismiss();
        } else if (loadingText == v) {
            showMessage("加载中");
            // Any tap on the message reloads with the stored order number.
            presenter.registerStep(false, guid, bindRequired);
        }
    }

    @Override
    public void hideLoading(Class clazz) {
    }

    @Override
    public void showError(String errMsg, Class clazz) {
        // showAndLoad looks for this suffix to decide that a retry is due.
        showMessage(errMsg + ",点击重试");
    }

    @Override
    public void showLoading(Class clazz) {
    }

    @Override
    public void chargeItemRes(List<ChargeItemEntity> chargeItemEntities) {
        // An empty answer keeps the previous items but hides the wheel behind the message.
        if (chargeItemEntities.size() == 0) {
            showMessage("暂无可选择的充电桩数据哦~");
        } else {
            chargeItems.clear();
            chargeItems.addAll(chargeItemEntities);
            showData();
        }
    }

}
