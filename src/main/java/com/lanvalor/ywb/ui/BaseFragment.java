package com.lanvalor.ywb.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.mmkv.MMKV;

import java.util.function.Consumer;

import butterknife.ButterKnife;

/**
 * 所有Fragment的基类：内容 + 无数据层，加载框与提示交给所在的BaseActivity
 */
public abstract class BaseFragment extends Fragment {
    public MMKV kv = MMKV.defaultMMKV();
    protected View rootView;
    private TextView tvNoData;
    private boolean viewCreated, firstVisible = true;

    public BaseFragment() {
    }

    public abstract int getLayoutResource();

    public abstract void initView();

    public abstract void initPresenter();

    /** View创建后调用（Kotlin页面在此使用控件） */
    public void initKotlinView() {
    }

    /** 在ViewPager中可见时调用，首次为true */
    public void isFirstVisible(boolean isFirstVisible) {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        rootView = inflater.inflate(getLayoutResource(), frame, false);
        frame.addView(rootView);
        tvNoData = new TextView(inflater.getContext());
        tvNoData.setGravity(Gravity.CENTER);
        tvNoData.setTextColor(Color.parseColor("#999999"));
        tvNoData.setVisibility(View.GONE);
        frame.addView(tvNoData, new FrameLayout.LayoutParams(-1, -1));
        ButterKnife.bind(this, frame);
        initPresenter();
        initView();
        return frame;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initKotlinView();
        viewCreated = true;
        if (getUserVisibleHint()) dispatchVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewCreated) dispatchVisible();
    }

    private void dispatchVisible() {
        isFirstVisible(firstVisible);
        firstVisible = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    public void showNoDataLayout(boolean show) {
        showNoDataLayout(show, "暂无数据");
    }

    public void showNoDataLayout(boolean show, String msg) {
        tvNoData.setVisibility(show ? View.VISIBLE : View.GONE);
        tvNoData.setText(msg);
    }

    private void base(Consumer<BaseActivity> call) {
        if (getActivity() instanceof BaseActivity) call.accept((BaseActivity) getActivity());
    }

    public void showShortToast(String msg) {
        base(a -> a.showShortToast(msg));
    }

    public void showLoading() {
        base(BaseActivity::showLoading);
    }

    public void showLoadingNoCancel() {
        base(BaseActivity::showLoadingNoCancel);
    }

    public void setLoadCanCancel(boolean cancelable) {
        base(a -> a.setLoadCanCancel(cancelable));
    }

    public void setmProgressContent(String content) {
        base(a -> a.setmProgressContent(content));
    }

    public void loadingDismiss() {
        base(BaseActivity::loadingDismiss);
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(getContext(), clz);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> clz, int requestCode) {
        startActivityForResult(new Intent(getContext(), clz), requestCode);
    }
}
