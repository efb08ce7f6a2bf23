/*
 * Abstract popup window that inflates the subclass layout, sizes itself to that content and
 * dismisses itself when the content is tapped. initView sets the animation style (if one is
 * given), wrap-content size, outside touch, focus and a blank BitmapDrawable background. It then
 * inflates getLayoutId() and measures the view to record its natural size.
 */
package app.ui.dialog.base;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹框
 *
 */
public abstract class BasePopupWindow extends PopupWindow {

    private int animationStyle;
    private int contentHeight;
    private int contentWidth;
    private View contentView;

    public Context context;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * initView runs again here so the stored animationStyle is applied. The earlier call made
     * through this(context) saw animationStyle as 0.
     */
    public BasePopupWindow(Context context, int animationStyle) {
        this(context);
        this.animationStyle = animationStyle;
        initView();
    }

    private void onContentClicked(View view) {
        dismiss();
    }

    public abstract int getLayoutId();

    public void initView() {
        if (animationStyle != 0) {
            setAnimationStyle(animationStyle);
        }
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        BitmapDrawable dw = new BitmapDrawable();
        this.setBackgroundDrawable(dw);
        contentView = View.inflate(context, getLayoutId(), null);
        setContentView(contentView);
        // measure(0, 0) passes UNSPECIFIED specs, so the recorded height and width are the
        // content's unconstrained natural size.
        contentView.measure(0,0);
        contentHeight = contentView.getMeasuredHeight();
        contentWidth = contentView.getMeasuredWidth();
        contentView.setOnClickListener(view -> onContentClicked(view));
    }
}
