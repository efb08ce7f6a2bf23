package app.ui.dialog.navigation;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.lanvalor.ywb.R;

/**
 * 导航选择Dialog基类：底部弹出、铺满宽度
 */
public abstract class NavigationBaseDialog extends Dialog {
    public NavigationBaseDialog(Context context) {
        super(context, R.style.dialogStyle);
    }

    public abstract void setup();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.animation_bottom);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setup();
    }
}
