/*
 * Lets the user enter a remark for one order and send it. On success it posts the remark and the
 * time it was sent on the event bus, then closes. initPresenter takes the order id from the intent
 * and creates the request object that the button uses.
 */
package com.lanvalor.ywb.ui.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import app.model.bean.PairBean;
import app.util.HighlightUtil;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.impl.OrderJdEditImpl;
import com.lanvalor.ywb.network.view.home.CommonResStringView;
import com.lanvalor.ywb.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class JdEditActivity extends BaseActivity implements CommonResStringView {
  private OrderJdEditImpl orderJdEdit;
  @BindView(R.id.ed_remark)
    public EditText editText;
    private long orderId = 0l;
    private String date ;
    @OnClick({R.id.cardView_white_btn})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cardView_white_btn:
                // A blank or whitespace-only remark is refused with a toast and nothing is sent.
                // The trimmed text is what gets sent.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    showShortToast("请输入备注");
                    return;
                }
                // The time is taken when the button is pressed, before the request, and held so
                // commonRes can post it once the save succeeds.
                date = HighlightUtil.currentDateTime();
                Map<String, Object> map = new HashMap<>();
                map.put("remark", editText.getText().toString().trim());
                orderJdEdit.registerStep(orderId,map);
                break;
        }
    }

    @Override
    public void initPresenter() {
      orderJdEdit = new OrderJdEditImpl(this);
      // Falls back to 0 when the launching intent carries no order id.
      orderId = getIntent().getLongExtra("orderId", 0l);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_order_remark;
    }

    @Override
    public void initView() {
        setBarTitle("工单备注");
    }

    @Override
    public void showError(String errMsg, Class clazz) {
        showShortToast(errMsg);
    }

    @Override
    public void hideLoading(Class clazz) {
        super.loadingDismiss();
    }

    @Override
    public void showLoading(Class clazz) {
        super.showLoading();
    }

    @Override
    public void commonRes(String str) {
        // Hands the saved remark and its time back to the order screen
        PairBean pairBean= new PairBean();
        // Reads the text field again, so any edits made while the request was pending are what get
        // posted.
        pairBean.first=editText.getText().toString().trim();
        pairBean.second=date;
        EventBus.getDefault().post(pairBean);
        finish();
    }
}
