/*
 * Same bottom-anchored setup as BottomDialog, except that the window is MATCH_PARENT in both
 * directions and so fills the screen. Its onCreate runs after BaseDialog's and overrides the 80%
 * width set there. The resize soft-input mode lets the content adjust when the keyboard opens.
 */
package app.ui.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lanvalor.ywb.R;

/**
 * 底部全屏Dialog
 *
 */
public abstract class BottomFullDialog extends BaseDialog {
    public Context dialogContext;

    public BottomFullDialog(Context context) {
        this(context, R.style.dialogStyle);
    }

    public BottomFullDialog(Context context, int theme) {
        super(context, theme);
        dialogContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.animation_bottom);
        window.getDecorView().setPadding(0, 0, 0, 0);//消除边距
        //当可能键盘会挡住输入框时，向上移动弹窗，让键盘和弹窗都不挡住输入框，当键盘收起的时候，弹窗会自动恢复原样
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

}
