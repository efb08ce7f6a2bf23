/*
 * Detects the soft keyboard appearing and disappearing by watching the height of the window's
 * visible display frame. The constructor attaches a global layout listener to the decor view at
 * once, so layout passes are checked even before create sets the callback. checkKeyboardChange
 * compares each new height with lastHeight and calls keyBoardShow or keyBoardHide with the
 * difference. unregister detaches the layout listener.
 */
package com.lanvalor.ywb.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardChangeListener {

    private View decorView;
    private OnSoftKeyBoardChangeListener listener;
    public int lastHeight;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public KeyboardChangeListener(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        layoutListener = () -> checkKeyboardChange();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private void checkKeyboardChange() {
        Rect r = new Rect();
        decorView.getWindowVisibleDisplayFrame(r);
        int displayHeight = r.height();
        // The first layout pass only records a baseline and reports nothing.
        if (lastHeight == 0) {
            lastHeight = displayHeight;
        } else {
            if (lastHeight == displayHeight) {
                return;
            }
            // Only changes above 200 px count. Smaller ones leave lastHeight untouched, so they
            // are measured against the old baseline. Example: going from 2000 to 1200 reports
            // keyBoardShow(800), and going from 1200 back to 2000 reports keyBoardHide(800).
            if (lastHeight - displayHeight > 200) {
                if (listener != null) {
                    listener.keyBoardShow(lastHeight - displayHeight);
                }
                lastHeight = displayHeight;
            } else if (displayHeight - lastHeight > 200) {
                if (listener != null) {
                    listener.keyBoardHide(displayHeight - lastHeight);
                }
                lastHeight = displayHeight;
            }
        }
    }

    public static KeyboardChangeListener create(Activity activity, OnSoftKeyBoardChangeListener listener) {
        KeyboardChangeListener listener1 =  new KeyboardChangeListener(activity);
        listener1.setKeyBoardChangeListener(listener);
        return listener1;
    }

    public void unregister() {
        if (layoutListener != null)
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    public void setKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    /**
     * define softInputMode callback
     */
    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
