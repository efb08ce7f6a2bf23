// Stand-in for com.zyp.cardview.YcCardView (yangchong211 YcCardView): a card view, here androidx CardView's rounded card.
package com.zyp.cardview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class YcCardView extends CardView {
    public YcCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
