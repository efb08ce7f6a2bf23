/*
 * Shrinks the activity's root content view to the visible window height whenever the visible area
 * drops by more than a quarter of the root view height, so the content sits above the soft
 * keyboard. The constructor takes the first child of android.R.id.content, reads the status bar
 * height and registers a global-layout listener. On the first layout pass that listener records
 * the normal height. On each later pass it compares the visible frame height with the last one
 * seen and rewrites the cached layout params. The listener holds the only reference to the helper.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**软键盘弹出时调整Activity内容布局的高度*/
public class KeyboardResizeHelper {
    private View contentView;//activty的最外层布局view
    private int normalHeight;
    /**
     * Starts true so the first layout pass records normalHeight; nothing sets it back to true, so
     * the normal height is captured once.
     */
    private boolean layoutChanged = true;
    private int statusBarHeight;//状态栏的高度
    private int previousHeight;
    private FrameLayout.LayoutParams contentLayoutParams;

    private KeyboardResizeHelper(Activity activity) {
        /**计算状态栏的高度*/
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the resource is missing, getIdentifier returns 0 and getDimensionPixelSize then
        // throws Resources.NotFoundException.
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);

        if(Build.VERSION.SDK_INT < 19){
            statusBarHeight = 0;
        }
        FrameLayout parent =  activity.findViewById(android.R.id.content);

        // Requires setContentView to have run already; with no child, getChildAt returns null and
        // the listener registration fails.
        contentView = (View) parent.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(KeyboardResizeHelper.this.layoutChanged){
                    KeyboardResizeHelper.this.normalHeight = KeyboardResizeHelper.this.contentView.getHeight();
                    KeyboardResizeHelper.this.layoutChanged = false;
                }

                KeyboardResizeHelper.this.possiblyResizeChildOfContent();
            }
        });
        // These are the params mutated by possiblyResizeChildOfContent; the cast holds because the
        // parent is a FrameLayout.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void assistActivity(Activity activity){
        KeyboardResizeHelper keyboardResizeHelper = new KeyboardResizeHelper(activity);
    }

    /**
     * 计算contentView的高度，当keyboard show的时候重新设置contentView的height
     */
    private void possiblyResizeChildOfContent(){
        int col=this.computeVisibleHeight();
        // Acting only when the visible height changes keeps the requestLayout below from
        // retriggering work on every layout pass.
        if(col!=this.previousHeight){
            int rootViewHeight=this.contentView.getRootView().getHeight();
            int hiddenKeyboardHeight=rootViewHeight-col;
            // Example: root 1920, visible 1000 gives hidden 920, which exceeds 480, so the
            // keyboard counts as shown and the height becomes 1000 plus the status bar height;
            // hidden 100 restores normalHeight.
            if(hiddenKeyboardHeight>rootViewHeight/4){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    this.contentLayoutParams.height=rootViewHeight-hiddenKeyboardHeight+statusBarHeight;//加上状态栏的高度
                } else {
                    this.contentLayoutParams.height=rootViewHeight-hiddenKeyboardHeight;
                }
            }else {
                /**设置原始大小*/
                this.contentLayoutParams.height = this.normalHeight;
            }

            contentView.requestLayout();
            previousHeight = col;
        }
    }

    private int computeVisibleHeight(){
        Rect rect=new Rect();
        this.contentView.getWindowVisibleDisplayFrame(rect);

        // Height of the visible display frame, which shrinks when the keyboard covers part of the
        // window.
        return rect.bottom - rect.top;
    }
}
