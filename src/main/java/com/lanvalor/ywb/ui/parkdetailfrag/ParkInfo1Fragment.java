/*
 * Shows one park's basic details in eleven text views, taking the ParkDetail held by the hosting
 * ParkDetailActivity. initView loads the data once. If no detail was available then,
 * onHiddenChanged tries again each time the fragment becomes visible. Because of the isHasData
 * flag, setParkInfo fills the views at most once, and every later call, including a direct one
 * from outside, returns without changes.
 */
package com.lanvalor.ywb.ui.parkdetailfrag;

import android.widget.TextView;

import butterknife.BindView;

import com.lanvalor.ywb.AppConfig;
import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.res.home1.ParkDetail;
import com.lanvalor.ywb.ui.BaseFragment;
import com.lanvalor.ywb.ui.order.ParkDetailActivity;

public class ParkInfo1Fragment extends BaseFragment {

    @BindView(R.id.tv_fragment_info1)
    public TextView tvFragmentInfo1;
    @BindView(R.id.tv_fragment_info2)
    public TextView tvFragmentInfo2;
    @BindView(R.id.tv_fragment_info3)
    public TextView tvFragmentInfo3;
    @BindView(R.id.tv_fragment_info4)
    public TextView tvFragmentInfo4;
    @BindView(R.id.tv_fragment_info5)
    public TextView tvFragmentInfo5;
    @BindView(R.id.tv_fragment_info6)
    public TextView tvFragmentInfo6;
    @BindView(R.id.tv_fragment_info7)
    public TextView tvFragmentInfo7;
    @BindView(R.id.tv_fragment_info8)
    public TextView tvFragmentInfo8;
    @BindView(R.id.tv_fragment_info9)
    public TextView tvFragmentInfo9;
    @BindView(R.id.tv_fragment_info10)
    public TextView tvFragmentInfo10;
    @BindView(R.id.tv_fragment_info11)
    public TextView tvFragmentInfo11;

    /**
     * Set to true on the first setParkInfo call and never reset, so the views keep the first
     * ParkDetail shown.
     */
    private boolean isHasData;

    @Override
    public void initPresenter() {
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_park_detail1;
    }

    /**
     * The cast assumes the fragment sits in a ParkDetailActivity. A null detail leaves the views
     * empty and isHasData false, so the next time the fragment is shown it tries again.
     */
    private void init() {
        ParkDetailActivity activity = (ParkDetailActivity) getActivity();
        ParkDetail parkDetail = activity.getParkDetail();
        if (parkDetail != null) {
            setParkInfo(parkDetail);
        }
    }

    @Override
    public void initView() {
        init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Retries only when the fragment becomes visible and nothing has been filled yet.
        if (!hidden&&!isHasData) {
            init();
       }
    }

    public void setParkInfo(ParkDetail parkDetail) {
        if (isHasData) {
            return;
        }
        isHasData=true;
        tvFragmentInfo1.setText(parkDetail.parkGuid);
        tvFragmentInfo2.setText(parkDetail.operatorName);
        // Joins the entry and exit counts with two literal characters, so 2 and 1 give "2进1出".
        tvFragmentInfo3.setText(parkDetail.inputNumber+"进"+parkDetail.outputNumber+"出");
        // String concatenation turns the count into text before it is set.
        tvFragmentInfo4.setText(""+parkDetail.countNumber);
        // Only levels 1 to 7 index fwbzMode. A level of 0, a negative value or anything above 7
        // shows the fallback text, so this line never reads entry 0 of that table.
        tvFragmentInfo5.setText(parkDetail.standardLevel >= 1 && parkDetail.standardLevel <= 7 ? AppConfig.Constant.fwbzMode[parkDetail.standardLevel] : "暂无消息");
        tvFragmentInfo6.setText(parkDetail.salePerson);
        tvFragmentInfo7.setText(parkDetail.remark);
        tvFragmentInfo8.setText(AppConfig.Constant.attributionArea[parkDetail.attributionArea]);
        tvFragmentInfo9.setText(parkDetail.technicianName);
        tvFragmentInfo10.setText(parkDetail.maintenanceTypeName);
        tvFragmentInfo11.setText(parkDetail.technicianInfoRemark);
    }
}
