package com.lanvalor.ywb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 扫码绑定页（ScanLauncher 打开）：无扫码库，手动输入充电桩SN，结果以 extra "code" 回传
 */
public class BindScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText input = new EditText(this);
        input.setHint("请输入充电桩SN");
        Button sure = new Button(this);
        sure.setText("确定");
        sure.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("code", input.getText().toString().trim()));
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(input);
        root.addView(sure);
        setContentView(root);
    }
}
