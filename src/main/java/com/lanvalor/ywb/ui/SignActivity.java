package com.lanvalor.ywb.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import butterknife.BindView;

import com.lanvalor.ywb.R;
import com.lanvalor.ywb.view.HandwritingBoardView;

import java.io.ByteArrayOutputStream;

/**
 * 手写签名：确定后以PNG字节（extra "bitmap"）返回RESULT_OK
 */
public class SignActivity extends BaseActivity {

    @BindView(R.id.ll_sign_panel)
    public HandwritingBoardView tuya;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        setBarTitle("签名");
        tuya.setPanelColor(Color.WHITE);
        findViewById(R.id.tv_sign_clear).setOnClickListener(v -> tuya.clearBoard());
        findViewById(R.id.tv_sign_undo).setOnClickListener(v -> tuya.undo());
        findViewById(R.id.tv_sign_sure).setOnClickListener(v -> {
            Bitmap bitmap = tuya.getBitmap();
            if (bitmap == null) {
                showShortToast("请先签名");
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            setResult(RESULT_OK, new Intent().putExtra("bitmap", out.toByteArray()));
            finish();
        });
    }
}
