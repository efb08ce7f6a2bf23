package com.lanvalor.ywb.ui.homefragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.model.bean.RangeBean;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.impl.NotifyUpdateSumImpl;
import com.lanvalor.ywb.network.res.home1.SummarySumRes;
import com.lanvalor.ywb.network.view.home.SummaryUpdateView;
import com.lanvalor.ywb.ui.BaseFragment;
import com.lanvalor.ywb.ui.HomeActivity;
import com.lanvalor.ywb.ui.NotifyListActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页消息中心：各类消息的未读数与最新时间，点击进入消息列表并标记已读
 */
public class NotifyFragment extends BaseFragment implements SummaryUpdateView {

    /** 各行对应的消息类型：订单池、派单、未接单、催单、申购、审核 */
    private static final int[] MSG_TYPES = {3, 1, 4, 2, 5, 6};
    private static final String[] TITLES = {"订单池消息", "派单消息", "未接单消息", "催单消息", "申购消息", "审核消息"};
    private static final int[] ROWS = {R.id.lly_notify1, R.id.lly_notify2, R.id.lly_notify3, R.id.lly_notify4, R.id.lly_notify5, R.id.lly_notify6};
    private static final int[] SUMS = {R.id.tv_notify_sum1, R.id.tv_notify_sum2, R.id.tv_notify_sum3, R.id.tv_notify_sum4, R.id.tv_notify_sum5};
    private static final int[] TIMES = {R.id.tv_notify_time1, R.id.tv_notify_time2, R.id.tv_notify_time3, R.id.tv_notify_time4, R.id.tv_notify_time5};

    private NotifyUpdateSumImpl notifyUpdateSum;
    private final int[] counts = new int[SUMS.length];

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_notify;
    }

    @Override
    public void initPresenter() {
        notifyUpdateSum = new NotifyUpdateSumImpl(this);
    }

    @Override
    public void initView() {
        for (int i = 0; i < ROWS.length; i++) {
            final int index = i;
            rootView.findViewById(ROWS[i]).setOnClickListener(v -> openList(index));
        }
        SummarySumRes res = ((HomeActivity) getActivity()).getNotifyRes();
        if (res != null) setHomeSummary(res);
    }

    public void setHomeSummary(SummarySumRes res) {
        setRow(0, res.orderPoolUnReadCount, res.orderPoolNewTime);
        setRow(1, res.assignUserUnReadCount, res.assignUserNewTime);
        setRow(2, res.orderUnReciveUnReadCount, res.orderUnReciveNewTime);
        setRow(3, res.hurryUpOrderUnReadCount, res.hurryUpOrderNewTime);
        setRow(4, res.subAttachmentUnReadCount, res.subAttachmentNewTime);
    }

    private void setRow(int index, int count, String time) {
        counts[index] = count;
        TextView tvSum = rootView.findViewById(SUMS[index]);
        tvSum.setText(String.valueOf(count));
        tvSum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        if (time != null) ((TextView) rootView.findViewById(TIMES[index])).setText(time);
    }

    private void openList(int index) {
        startActivity(new Intent(getContext(), NotifyListActivity.class)
                .putExtra("title", TITLES[index]).putExtra("msgType", MSG_TYPES[index]));
        if (index < counts.length && counts[index] > 0) notifyUpdateSum.registerStep(null, MSG_TYPES[index]);
    }

    @Override
    public void summaryUpdateResponse(int msgType) {
        for (int i = 0; i < counts.length; i++) {
            if (MSG_TYPES[i] == msgType) setRow(i, 0, null);
        }
        RangeBean bean = new RangeBean();
        bean.endIndex = 1;
        EventBus.getDefault().post(bean);
    }
}
