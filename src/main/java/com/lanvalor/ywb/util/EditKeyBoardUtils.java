/*
 * Measures the soft keyboard height of an activity's window and reports changes to one listener
 * kept in static fields. registerSoftInputListener records the current height. It then attaches a
 * global layout listener to the content view, which recomputes the height through
 * getKeyboardHeight on every layout pass and calls the listener only when the value differs from
 * the last one. unregisterSoftInputListener detaches that layout listener and clears both static
 * fields, so only the most recent registration can be removed.
 */
package com.lanvalor.ywb.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

public final class EditKeyBoardUtils {

    /**
     * Last height passed to the listener. It is also returned when the decor view is missing.
     */
    private static int lastSoftInputHeight;
    private static OnSoftInputChangedListener softInputListener;
    private static ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    private static int navigationBarHeight;
    private EditKeyBoardUtils() {
        throw new UnsupportedOperationException("工具类，不要实例化。。。");
    }

    private static int getKeyboardHeight(final Activity activity) {
        View rootView = activity.getWindow().getDecorView();
        if (rootView == null) return lastSoftInputHeight;
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = rootView.getBottom();
        // The keyboard height is taken as the gap between the decor view's bottom and the bottom
        // of the visible display frame.
        int softInputHeight = Math.abs(screenHeight - rect.bottom );
        // A gap no larger than the system navigation bar dimension is taken as the bar alone. It
        // becomes the stored baseline and the keyboard counts as hidden. Example: with a dimension
        // of 126, a gap of 126 gives baseline 126 and result 0; a later gap of 940 gives 940 - 126
        // = 814.
        if (softInputHeight <= getNavigationBarHeight()) {
            navigationBarHeight = softInputHeight;
            return 0;
        }
        return softInputHeight - navigationBarHeight;
    }

    private static int getNavigationBarHeight() {
        int navigationBarHeight = 0;
        Resources rs = Resources.getSystem();
        // Reads the platform dimen resource; when the identifier is not found, the result stays 0.
        int id = Resources.getSystem().getIdentifier("navigation_bar_height", "dimen", "android");
        if (id != 0) navigationBarHeight = rs.getDimensionPixelSize(id);
        return navigationBarHeight;
    }

    public static void registerSoftInputListener(final Activity activity,
                                                 final OnSoftInputChangedListener listener) {
        int flags = activity.getWindow().getAttributes().flags;
        // The window flag is cleared before the first measurement, because every height here is
        // derived from the window's visible display frame.
        if ((flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        final FrameLayout contentView = activity.findViewById(android.R.id.content);
        lastSoftInputHeight = getKeyboardHeight(activity);
        softInputListener = listener;
        globalLayoutListener = () -> {
            if (softInputListener == null) return;
            int softInputHeight = getKeyboardHeight(activity);
            // The callback fires only on a real change, and the new value is stored after the
            // listener has run.
            if (lastSoftInputHeight != softInputHeight) {
                softInputListener.onSoftInputChanged(softInputHeight);
                lastSoftInputHeight = softInputHeight;
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void unregisterSoftInputListener(final Activity activity) {
        View contentView = activity.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        softInputListener = null;
        globalLayoutListener = null;
    }

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int softInputHeight);
    }
}
