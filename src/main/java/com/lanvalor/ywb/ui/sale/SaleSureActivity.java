/*
 * Shows a two-tab screen for confirming parts: tab 0 lists pending records and tab 1 lists
 * confirmed ones, and each tab is a SaleSureFragment in a swipeable pager under a MagicIndicator
 * tab strip. initView sets the title and builds both fragments and the tab strip. The titles list
 * and fragmentList are filled in the same order, so tab i labels page i. After a pending record is
 * confirmed, the pending fragment calls setTwoRefresh so that the confirmed tab reloads the next
 * time it is shown.
 */
package com.lanvalor.ywb.ui.sale;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import app.util.DeviceUtils;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.ui.BaseActivity;
import com.lanvalor.ywb.ui.adapter.MyFragmentAdapter;
import com.lanvalor.ywb.view.CanCtrlSlideViewPager;
import com.lanvalor.ywb.view.ScaleTransitionPagerTitleViewNew;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class SaleSureActivity extends BaseActivity {

    /**
     * fragmentList and titles are matched by index, and getTitleView reads titles.get(i) for each
     * fragment index.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private List<String> titles = new ArrayList<String>();

    @BindView(R.id.charge_magic)
    public MagicIndicator fjys_detail_magic;
    @BindView(R.id.vp_content)
    public CanCtrlSlideViewPager fjys_detail_content;
    private SaleSureFragment unSureFragment;
    private SaleSureFragment sureFragment;

    @Override
    public void initView() {
        setBarTitle("配件确认");
        hideTopTitleBottomLineGone();
        initFragment();
    }

    /**
     * Both lists must be filled before setNavigator, because the navigator adapter takes its count
     * from fragmentList.size(). With the two entries here, tab 0 reads 待确认 over the pending
     * fragment (isSure false), and tab 1 reads 已确认 over the confirmed one.
     */
    private void initFragment() {
        titles.add("待确认");
        titles.add("已确认");
        unSureFragment = new SaleSureFragment(false);
        sureFragment= new SaleSureFragment(true);
        fragmentList.add(unSureFragment);
        fragmentList.add(sureFragment);
        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(), fragmentList);
        fjys_detail_content.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles across the strip's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                ScaleTransitionPagerTitleViewNew simplePagerTitleView = new ScaleTransitionPagerTitleViewNew(context);
                simplePagerTitleView.setText(titles.get(i));
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#010101"));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setMinScale(1.0f);
                // Tapping a title moves the pager to that page. The index i is final so that the
                // lambda can capture it.
                simplePagerTitleView.setOnClickListener(v -> selectIndex(i,v));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // The line's height and width are given in dp and converted to pixels for this
                // device's density.
                indicator.setLineHeight(DeviceUtils.dp2px(SaleSureActivity.this,2));
                indicator.setLineWidth(DeviceUtils.dp2px(SaleSureActivity.this,13));
                indicator.setRoundRadius(2);
                indicator.setColors(Color.parseColor("#0A5FE0"));
                return indicator;
            }
        };

        commonNavigator.setAdapter(navigatorAdapter);
        fjys_detail_magic.setNavigator(commonNavigator);
        // Binding keeps the strip's selected title in step with pager swipes. Title taps are
        // handled separately by selectIndex.
        ViewPagerHelper.bind(fjys_detail_magic,fjys_detail_content);
    }

    /**
     * The View argument is not used; only the index moves the pager.
     */
    private void selectIndex(int index,View v){
        fjys_detail_content.setCurrentItem(index);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sale_sure;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * This only flags the confirmed fragment. The reload happens in that fragment's isFirstVisible
     * the next time it becomes visible, not at once.
     */
    public void setTwoRefresh() {
        sureFragment.setRefresh(true);
    }
}
