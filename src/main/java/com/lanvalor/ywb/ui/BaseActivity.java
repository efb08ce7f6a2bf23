package com.lanvalor.ywb.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cybevan.xpermission.XPermissionUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvalor.ywb.R;
import com.tencent.mmkv.MMKV;

import app.ui.dialog.base.LoadingDialog;
import butterknife.ButterKnife;

/**
 * 所有页面的基类：标题栏 + 内容 + 无数据层 + 加载框
 */
public abstract class BaseActivity extends AppCompatActivity {
    public MMKV kv = MMKV.defaultMMKV();
    protected Context mContext;
    private LoadingDialog loadingDialog;
    private String mProgressContent = "";
    private View barView, barLine;
    private TextView tvTitle, tvRight, tvNoData;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        super.setContentView(R.layout.activity_base);
        FrameLayout content = findViewById(R.id.fl_base_content);
        content.addView(getLayoutInflater().inflate(getLayoutId(), content, false), 0);
        barView = findViewById(R.id.rl_base_bar);
        barLine = findViewById(R.id.v_bar_line);
        tvTitle = findViewById(R.id.tv_bar_title);
        tvRight = findViewById(R.id.tv_right_bar);
        tvNoData = findViewById(R.id.tv_base_no_data);
        findViewById(R.id.iv_bar_back).setOnClickListener(v -> finish());
        ButterKnife.bind(this);
        setStatus();
        initPresenter();
        initView();
    }

    /** 状态栏样式，子类可重写 */
    protected void setStatus() {
        ImmersionBar.with(this).statusBarColor(android.R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    public void setBarTitle(String title) {
        barView.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    public void setBarRightTxt(String txt) {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(txt);
    }

    public void setBarRightTxtColor(int color) {
        tvRight.setTextColor(color);
    }

    public void hideTopTitleBottomLineGone() {
        barLine.setVisibility(View.GONE);
    }

    public void showNoDataLayout(boolean show) {
        showNoDataLayout(show, "暂无数据");
    }

    public void showNoDataLayout(boolean show, String msg) {
        tvNoData.setVisibility(show ? View.VISIBLE : View.GONE);
        tvNoData.setText(msg);
    }

    public void showShortToast(String msg) {
        if (!TextUtils.isEmpty(msg)) Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        showLoadingDialog(true);
    }

    public void showLoading(String msg) {
        mProgressContent = msg;
        showLoadingDialog(true);
    }

    public void showLoadingNoCancel() {
        showLoadingDialog(false);
    }

    private void showLoadingDialog(boolean cancelable) {
        if (isFinishing()) return;
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this, mProgressContent);
        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isShowing()) loadingDialog.show();
        loadingDialog.setLoadingText(mProgressContent);
    }

    public void setLoadCanCancel(boolean cancelable) {
        if (loadingDialog != null) loadingDialog.setCancelable(cancelable);
    }

    public void setmProgressContent(String content) {
        mProgressContent = content;
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.setLoadingText(content);
    }

    public void loadingDismiss() {
        mProgressContent = "";
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismissAfterMinDelay();
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> clz, int requestCode) {
        startActivityForResult(new Intent(this, clz), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
