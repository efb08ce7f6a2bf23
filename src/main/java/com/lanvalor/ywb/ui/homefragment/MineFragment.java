/*
 * Shows the logged-in user's stored name, department, login name and app version, and logs out by
 * removing the stored session keys, opening LoginActivity and finishing the host activity.
 * EventBus registration lasts from initView to onDestroyView.
 */
package com.lanvalor.ywb.ui.homefragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.util.VersionUtils;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.res.TestResponse;
import com.lanvalor.ywb.ui.BaseFragment;
import com.lanvalor.ywb.ui.LoginActivity;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

    @BindView(R.id.tv_username)
    public TextView tvUserName;
    @BindView(R.id.tv_role_name)
    public TextView tvRoleName;
    @BindView(R.id.tv_email)
    public TextView tvEmail;
    @BindView(R.id.tv_ver_name)
    public TextView tvVerName;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        tvUserName.setText(kv.decodeString("loginNickName"));
        String deptName = kv.decodeString("loginDeptName");
        // An empty or missing department shows a fixed placeholder text instead.
        if (TextUtils.isEmpty(deptName)) tvRoleName.setText("无部门信息");
        else tvRoleName.setText(deptName);
        tvEmail.setText(kv.decodeString("loginUserName"));
        tvVerName.setText("版本号   V" + VersionUtils.getVersion());
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Empty handler that gives the class a subscriber method, which EventBus.register requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void test(TestResponse eventDemo) {

    }

    @OnClick({R.id.cardView_loin_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cardView_loin_out:
                showShortToast("登出成功");
                // Clears the session keys, including the three that initView reads, before the
                // login screen opens.
                kv.remove("OrderAdd");
                kv.remove("loginToken");
                kv.remove("isAudit");
                kv.remove("isSale");
                kv.remove("loginUserName");
                kv.remove("loginNickName");
                kv.remove("loginDeptName");
                kv.remove("isLogin");
                startActivity(LoginActivity.class);
                // Finishing the host stops back navigation from returning to the logged-out
                // screen.
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
