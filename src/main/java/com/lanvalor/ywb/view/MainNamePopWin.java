/*
 * A bottom dialog for picking one subject from a list fetched through MainNameListImpl. showPicker
 * or a tap on the status text sets the status to loading and asks the presenter to load. The
 * presenter then calls back with mainNameItemRes or showError. A non-empty result fills items and
 * shows the wheel; an empty result or an error shows a message instead. confirmPick reports the
 * selected name and id to the listener.
 */
package com.lanvalor.ywb.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.dialog.base.BottomDialog;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.impl.MainNameListImpl;
import com.lanvalor.ywb.network.res.MainNameItemEntity;
import com.lanvalor.ywb.network.view.home.MainNameItemView;
import com.pl.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主体选择器
 */
public class MainNamePopWin extends BottomDialog implements View.OnClickListener, MainNameItemView {
    /**
     * Backing list for the wheel; names are read from it by index, so it has to stay in step with
     * the data given to wheelView.
     */
    private List<MainNameItemEntity> items = new ArrayList<>();
    private OnDatePickedListener pickListener;
    public WheelView wheelView;
    public ImageView cancelButton;
    private TextView statusText;
    private View dataView, contentView;
    private MainNameListImpl listPresenter;
    private int naviHeight;

    public MainNamePopWin(Context context, int naviHeight) {
        super(context);
        this.naviHeight = naviHeight;
    }

    private ArrayList<String> getItemNames() {

        ArrayList<String> mArrayList = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            mArrayList.add(items.get(i).name);
        }

        return mArrayList;
    }

    private void showWheel() {
        wheelView.setData(getItemNames());
        // Starts the wheel at the middle entry: 5 items give index 2, and 4 items also give index
        // 2.
        wheelView.setDefault(items.size() / 2);
        statusText.setVisibility(View.GONE);
        dataView.setVisibility(View.VISIBLE);
    }

    private void showMessage(String text) {

        statusText.setText(text);
        statusText.setVisibility(View.VISIBLE);
        dataView.setVisibility(View.GONE);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        contentView = findViewById(R.id.v_content);
        statusText = findViewById(R.id.tv_load);
        dataView = findViewById(R.id.fly_data);
        contentView.setPadding(0, 0, 0, naviHeight);
        cancelButton = findViewById(R.id.btn_cancel);
        wheelView = findViewById(R.id.picker_charge);
        listPresenter = new MainNameListImpl(this);
        statusText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Does nothing unless a listener is set and the wheel is visible. A selection of -1 or one
     * beyond items is ignored.
     */
    public void confirmPick() {
        if (null != dataView && null != pickListener && dataView.getVisibility() == View.VISIBLE) {
            if (wheelView.getSelected() != -1 && wheelView.getSelected() < items.size()) {
                StringBuffer sb = new StringBuffer();
                sb.append(items.get(wheelView.getSelected()).name);

                pickListener.onDatePickCompleted(sb.toString(), items.get(wheelView.getSelected()).id);
            }
        }
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.pickListener = listener;
    }

    /**
     * A request is sent only when the status text is empty, which is the first show, or contains
     * the retry prompt left by showError. After a success, an empty result or a load already in
     * progress, showing again reuses what is there.
     */
    public void showPicker(int naviHeight) {
        if (null != contentView) {
            contentView.setPadding(0, 0, 0, naviHeight);
        }
        show();
        if (statusText.getText().toString().contains("点击重试") || TextUtils.isEmpty(statusText.getText().toString())) {
            showMessage("加载中");
            listPresenter.registerStep(false);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_picker_main_name;
    }

    /**
     * On a non-empty result the old items are replaced entirely; on an empty one the earlier items
     * are left in place, but the wheel is hidden.
     */
    @Override
    public void mainNameItemRes(List<MainNameItemEntity> listRes) {
        if (listRes.size() == 0) {
            showMessage("暂无可选择的主体数据哦~");
        } else {
            items.clear();
            items.addAll(listRes);
            showWheel();
        }
    }

    /**
     * The status text acts as the retry button: tapping it shows the loading text and requests
     * again.
     */
    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            dismiss();
        } else if (statusText == v) {
            showMessage("加载中");
            listPresenter .registerStep(false);
        }
    }

    public interface OnDatePickedListener {
        void onDatePickCompleted(String information, long id);
    }

    /**
     * Appending the retry prompt is what lets both showPicker and a tap on the status text send a
     * new request.
     */
    @Override
    public void showError(String errMsg, Class clazz) {
        showMessage(errMsg + ",点击重试");
    }

    @Override
    public void hideLoading(Class clazz) {
    }

    @Override
    public void showLoading(Class clazz) {
    }
}
