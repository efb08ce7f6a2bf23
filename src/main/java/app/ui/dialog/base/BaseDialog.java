/*
 * Abstract base for centered dialogs whose subclasses supply a layout id and fill it in. onCreate
 * gives the window a transparent background and no padding, and sizes it to 80% of the screen
 * width. It then inflates getLayoutId(), makes the dialog cancelable by back key or outside touch,
 * and calls initData before initViews. show and dismiss are guarded, so a repeated call does
 * nothing, and so does a show while the owning Activity is finishing.
 */
package app.ui.dialog.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

/**
 * 抽象Dialog基类
 *
 */
public abstract class BaseDialog extends Dialog {

    /**
     * Kept so show can check whether an Activity owner is finishing. After release sets it to
     * null, show falls through to the non-Activity branch.
     */
    public Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    public void release() {
        context = null;
        dismiss();
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));//背景透明
            window.getDecorView().setPadding(0, 0, 0, 0);//消除边距
            WindowManager.LayoutParams lp = window.getAttributes();
            // This MATCH_PARENT width is overwritten just below. For example, a 1080-pixel-wide
            // screen gives (int)(1080 × 0.80) = 864 pixels.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            //获取屏幕信息，设置宽度
            DisplayMetrics dm = getContext().getApplicationContext().getResources().getDisplayMetrics();
            int width = (int) (dm.widthPixels * 0.80);
            lp.width = width;//宽度
            window.setAttributes(lp);
        }
        this.setContentView(this.getLayoutId());//设置视图
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        // initData runs before initViews, so anything prepared in initData is already in place
        // when initViews reads it.
        this.initData();
        this.initViews();
    }

    /**
     * Activity 正在关闭时不显示，防止报错
     */
    @Override
    public void show() {
        if (isShowing()) {
            return;
        }

        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                super.show();
            }
        } else {
            super.show();
        }
    }
}
