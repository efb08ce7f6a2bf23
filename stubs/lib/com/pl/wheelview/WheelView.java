// Stand-in for com.pl.wheelview.WheelView (penglu WheelView): a wheel of text rows, here the platform NumberPicker
// wheel showing the rows; getSelected() is the row index at the wheel's centre, -1 with no rows.
package com.pl.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;

public class WheelView extends NumberPicker {
    private int mCount;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setData(ArrayList<String> data) {
        mCount = data == null ? 0 : data.size();
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, mCount - 1));
        if (mCount > 0) setDisplayedValues(data.toArray(new String[0]));
        setWrapSelectorWheel(false);
    }

    public void setDefault(int index) {
        setValue(index);
    }

    public int getSelected() {
        return mCount == 0 ? -1 : getValue();
    }
}
