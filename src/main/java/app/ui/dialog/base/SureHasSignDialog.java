package app.ui.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvalor.ywb.R;

/**
 * 弹框-查看已上传的签名图片
 */
public class SureHasSignDialog extends Dialog {
    private final Context context;
    private ImageView signImage;

    public SureHasSignDialog(Context context) {
        super(context, R.style.dialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_sure_sign);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.84), WindowManager.LayoutParams.WRAP_CONTENT);
        signImage = findViewById(R.id.iv_sign);
        findViewById(R.id.tv_sign_tip).setVisibility(View.GONE);
        findViewById(R.id.tv_sure).setOnClickListener(v -> dismiss());
        findViewById(R.id.iv_cancel).setOnClickListener(v -> dismiss());
    }

    public void showSignImage(String url) {
        show();
        Glide.with(context).load(url).into(signImage);
    }
}
