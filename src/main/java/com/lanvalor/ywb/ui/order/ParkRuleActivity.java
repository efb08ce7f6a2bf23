/*
 * Shows billing rules per car type, with one tab for each RuleListEntity and the selected entry's
 * parkRule text below. When the application's cached park guid equals this one, the cached rules
 * are used. Otherwise ParkRuleListImpl requests the rules and delivers them to ruleListRes. Both
 * paths pass through setYwbData, which records the guid and rules on the application object and
 * then builds the tabs or shows an empty state.
 */
package com.lanvalor.ywb.ui.order;

import android.widget.TextView;

import butterknife.BindView;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.YwbApplication;
import com.lanvalor.ywb.network.impl.ParkRuleListImpl;
import com.lanvalor.ywb.network.res.RuleListEntity;
import com.lanvalor.ywb.network.view.home.ParkRuleListView;
import com.lanvalor.ywb.ui.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class ParkRuleActivity extends BaseActivity implements ParkRuleListView {

    private String parkGuid;
    private ParkRuleListImpl parkDetailData;
    private List<RuleListEntity> list;

    @BindView(R.id.tablayout)
    public TabLayout tabLayout;
    @BindView(R.id.tv_info)
    public TextView tvInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_park_rule;
    }

    @Override
    public void initPresenter() {
        parkGuid = getIntent().getStringExtra("parkGuid");
        parkDetailData = new ParkRuleListImpl(this);
    }

    @Override
    public void initView() {
        setBarTitle("计费规则");
        // When the guids match, the cached response is shown without any request.
        if (YwbApplication.getInstance().getParkGuid().equals(parkGuid)) {
            setYwbData(YwbApplication.getInstance().getResponse());
        } else {
            parkDetailData.registerStep(parkGuid);
        }
    }

    private void setYwbData(List<RuleListEntity> response) {
        // The guid and rules are recorded before the empty check, so null or empty results are
        // stored too.
        YwbApplication.getInstance().setCurPark(parkGuid);
        YwbApplication.getInstance().setCurParkRule(response);
        // For a null or empty result, list stays unset and no tabs are added.
        if (response == null || response.size() == 0) {
            showNoDataLayout(true, "计费规则信息为空");
        } else {
            this.list = response;
            initTabLayout();
        }
    }

    @Override
    public void ruleListRes(List<RuleListEntity> response) {
        setYwbData(response);
    }


    /**
     * This needs a non-empty list, which setYwbData ensures. Tab i maps to list index i, so tab 2
     * shows list.get(2).parkRule. Entry 0 is set directly because the listener is attached after
     * the tabs are added.
     */
    private void initTabLayout() {
        for (int i = 0; i < list.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(list.get(i).carTypeName));
        }
        tvInfo.setText(list.get(0).parkRule);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tvInfo.setText(list.get(tab.getPosition()).parkRule);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void hideLoading(Class clazz) {
        super.loadingDismiss();
    }

    /**
     * Errors replace the content with the no-data layout showing the message, instead of a toast.
     */
    @Override
    public void showError(String errMsg, Class clazz) {
        showNoDataLayout(true, errMsg);
    }

    @Override
    public void showLoading(Class clazz) {
        super.showLoading();
    }
}
