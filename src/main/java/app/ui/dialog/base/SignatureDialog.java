/*
 * Abstract centered dialog built from dialog_sure_sign for confirming a signature, with no
 * cancelling by back key or outside touch. The visibility of signImage is the only record of
 * whether a signature is present. showSignBitmap scales a bitmap to the sign area and shows it in
 * place of the tip. Confirm calls onConfirm only in that state; otherwise it shows a toast asking
 * the user to sign first. Tapping the sign area calls the overridable onSignCleared hook.
 */
package app.ui.dialog.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.BitmapUtil;
import app.util.ToastUtils;

import com.lanvalor.ywb.R;

/**
 * 弹框-签名确认
 *
 */
public abstract class SignatureDialog extends Dialog {

    public Context context;
    public ImageView signImage, cancelButton;
    private FrameLayout signLayout;
    private TextView confirmButton, tipText;

    public SignatureDialog(Context context) {
        super(context, R.style.dialogStyle);
        this.context = context;
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onConfirmClicked(View view) {
        if(signImage.getVisibility() == View.VISIBLE) {
            dismiss();
            onConfirm();
        } else {
            ToastUtils.show("请先签名");
        }
    }

    /**
     * Only forwards to onSignCleared; the signature views are not changed here.
     */
    private void onSignAreaClicked(View view) {
        onSignCleared();
    }


    public void onSignCleared() {}

    public void release() {
        context = null;
    }

    public void initViews () {
        tipText = findViewById(R.id.tv_sign_tip);
        signImage = findViewById(R.id.iv_sign);
        signLayout = findViewById(R.id.fly_sign);
        signLayout.setOnClickListener(view -> onSignAreaClicked(view));
        confirmButton = findViewById(R.id.tv_sure);
        confirmButton.setOnClickListener(view -> onConfirmClicked(view));
        cancelButton = findViewById(R.id.iv_cancel);
        cancelButton.setOnClickListener(view -> onCancelClicked(view));
    }

    /**
     * Call this after the dialog is laid out. signLayout's width and height are the scaling
     * target, and Android reports them as 0 before layout.
     */
    public void showSignBitmap(Bitmap signBitmap) {
        int vw = signLayout.getWidth();
        int vh = signLayout.getHeight();
        Bitmap bitmap = BitmapUtil.scaleBitmap(signBitmap, vw, vh);
        signImage.setImageBitmap(bitmap);
        signImage.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.GONE);
    }

    /**
     * show is called first so that onCreate has created the views before they are read. An
     * existing signature is kept only if it is visible and needSigned is true; otherwise the tip
     * is shown again.
     */
    public void restoreSignState(boolean needSigned) {
        show();
        if (signImage.getVisibility() == View.VISIBLE && needSigned) {
            // 保留已有签名
        } else {
            signImage.setVisibility(View.GONE);
            tipText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_sure_sign, null);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);//消除边距
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // For example, a 1080-pixel-wide screen gives (int)(1080 × 0.84) = 907 pixels.
        int width = (int) (getContext().getApplicationContext().getResources().getDisplayMetrics().widthPixels * 0.84);
        lp.width = width;//宽度
        dialogWindow.setAttributes(lp);
        setContentView(contentView);//设置视图
        setCancelable(false);//取消键盘触键
        setCanceledOnTouchOutside(false);
        initViews();
    }

    @Override
    public void show() {
        if (context != null && !isShowing() && !((Activity) context).isFinishing()) {
            super.show();
        }
    }

    public abstract void onConfirm();

}
