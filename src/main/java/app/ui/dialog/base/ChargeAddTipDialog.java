/*
 * Abstract centered dialog built from dialog_charge_addtip that cannot be cancelled by back key or
 * outside touch. It shows a content text and a right button; the button dismisses the dialog and
 * then calls the subclass's onRightCallback. onCreate sizes the window to 75% of the screen width,
 * sets the content view and calls initViews, which looks up the views and applies the stored text.
 */
package app.ui.dialog.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvalor.ywb.R;

public abstract class ChargeAddTipDialog extends Dialog {
    public Context context;
    public TextView contentText;
    public ImageView warnIcon;
    public TextView rightButton;
    /**
     * Text for contentText, held here so a value set before the views exist is applied in
     * initViews. A null or empty value hides the text view instead.
     */
    private String distance;

    public ChargeAddTipDialog(Context context) {
        super(context, R.style.dialogStyle);
        this.context = context;
        distance = " 2公里 ";
    }

    public abstract void onRightCallback();

    /**
     * dismiss comes before the callback, so the dialog is already closing when onRightCallback
     * runs.
     */
    private void onRightClicked(View view) {
        dismiss();
        onRightCallback();
    }

    public void release() {
        context = null;
    }

    public void initViews() {
        contentText = (TextView) findViewById(R.id.tv_content);
        warnIcon = (ImageView) findViewById(R.id.iv_warn);
        rightButton = (TextView) findViewById(R.id.btn_right);
        if (!TextUtils.isEmpty(distance)) {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(distance);
        } else {
            contentText.setVisibility(View.GONE);
        }
        rightButton.setOnClickListener(view -> onRightClicked(view));
    }

    public void setContentText(String content) {
        distance = content;
        if (contentText != null) {
            contentText.setText(content);
            contentText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The text is not stored, so calling this before onCreate has no effect. Returns this so calls
     * can be chained.
     */
    public ChargeAddTipDialog setRightButtonText(String text) {
        if (rightButton != null) {
            rightButton.setText(text);
        }
        return this;
    }

    /**
     * Needs initViews to have run first. color must be a string that Color.parseColor accepts,
     * such as #FF0000.
     */
    public void setRightButton(String msg, String color) {
        rightButton.setText(msg);
        rightButton.setTextColor(Color.parseColor(color));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_charge_addtip, null);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);//消除边距
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int width = (int) (getContext().getApplicationContext().getResources().getDisplayMetrics().widthPixels * 0.75);
        lp.width = width;//宽度
        dialogWindow.setAttributes(lp);
        // 设置视图
        setContentView(contentView);
        // 取消键盘触键
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    @Override
    public void show() {
        // Shows only when context is non-null (release clears it), the dialog is not already
        // showing and the Activity is not finishing. The context is cast to Activity here.
        if (context != null && !isShowing() && !((Activity) context).isFinishing()) {
            super.show();
        }
    }

}
