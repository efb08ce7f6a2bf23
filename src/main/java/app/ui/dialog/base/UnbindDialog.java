/*
 * Abstract centered confirmation dialog built from dialog_car_unbind, with no cancelling by back
 * key or outside touch. It has a title, a message, and left and right buttons. The one-argument
 * constructor fills in a default unbinding question and warning, while the other takes them from
 * the caller. Setters store their values, including the right button color, and apply them when
 * the views exist. initViews replays everything stored during onCreate. Each button dismisses
 * first, then runs onLeftCallback or the abstract onRightCallback.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvalor.ywb.R;

public abstract class UnbindDialog extends Dialog {

    public Context context;
    public TextView contentText;
    public ImageView warnIcon;
    public Button rightButton;
    private Button leftButton;
    private TextView titleText;
    private String title;
    private String message;
    private String leftText;
    private String rightText;
    /**
     * Color string for the right button, in Color.parseColor format. null keeps the layout's
     * color.
     */
    private String rightColor;

    public UnbindDialog(Context context) {
        super(context, R.style.dialogStyle);
        this.context = context;
        title = "您确定需要解绑？";
        message = "解绑后，车主添加的车辆信息将同步解绑";
    }

    public UnbindDialog(Context context, String title, String msg) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.title = title;
        this.message = msg;
    }

    public abstract void onRightCallback();

    private void onLeftClicked(View view) {
        dismiss();
        onLeftCallback();
    }

    private void onRightClicked(View view) {
        dismiss();
        onRightCallback();
    }

    public void onLeftCallback () {}

    public void release() {
        context = null;
    }

    public void initViews () {
        titleText = findViewById(R.id.tv_title);
        contentText = findViewById(R.id.tv_content);
        warnIcon = findViewById(R.id.iv_warn);
        leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);
        if (!TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }
        // An empty message hides the content view rather than leaving the layout's visibility.
        if (!TextUtils.isEmpty(message)) {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(message);
        } else {
            contentText.setVisibility(View.GONE);
        }
        leftButton.setOnClickListener(view -> onLeftClicked(view));
        rightButton.setOnClickListener(view -> onRightClicked(view));
        // Stored text and color are applied here, so values given before onCreate take effect. A
        // null value keeps the layout default.
        if (leftText != null) {
            leftButton.setText(leftText);
            leftButton.setVisibility(View.VISIBLE);
        }
        if (rightText != null) {
            rightButton.setText(rightText);
        }
        if (rightColor != null) {
            rightButton.setTextColor(Color.parseColor(rightColor));
        }
    }

    public void setContentText(String content) {
        message = content;
        if (contentText != null) {
            contentText.setText(content);
            contentText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the text and shows the left button once the views exist. Returns this so calls can be
     * chained.
     */
    public UnbindDialog setLeftButtonText(String text) {
        leftText = text;
        if (leftButton != null) {
            leftButton.setText(text);
            leftButton.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public UnbindDialog setRightButtonText(String text) {
        rightText = text;
        if (rightButton != null) {
            rightButton.setText(text);
        }
        return this;
    }

    /**
     * Both values are stored first, so a call made before onCreate is replayed by initViews. A
     * color string that Color.parseColor cannot read throws IllegalArgumentException.
     */
    public void setRightButton(String msg, String color) {
        rightText = msg;
        rightColor = color;
        if (rightButton != null) {
            rightButton.setText(msg);
            rightButton.setTextColor(Color.parseColor(color));
        }
    }

    public void setTitleText(String title) {
        this.title = title;
        if (titleText != null) {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_car_unbind, null);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);//消除边距
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // For example, a 1080-pixel-wide screen gives (int)(1080 × 0.75) = 810 pixels.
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
        // Requires a non-null context, no dialog already showing, and an Activity that is not
        // finishing.
        if (context != null && !isShowing() && !((Activity) context).isFinishing()) {
            super.show();
        }
    }

}
