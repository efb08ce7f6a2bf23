// Stand-in for com.obdalia.MyRecyclerview.MyRecyclerView, the obdalia library's XRecyclerView variant: pull-to-refresh,
// load-more and the wrapped adapter come from the XRecyclerView stand-in; getIsFirst() is true until the first refresh completes.
package com.obdalia.MyRecyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MyRecyclerView extends XRecyclerView {
    /** Item animations; rows fade in with the default animator. */
    public enum ItemType {FadeInLeft}

    private boolean isFirst = true;

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getIsFirst() {
        return isFirst;
    }

    @Override
    public void refreshComplete() {
        super.refreshComplete();
        isFirst = false;
    }

    public void setItemAnimator(ItemType type) {
        setItemAnimator(new DefaultItemAnimator());
    }

    /** Shows the no-more footer, with hint as its text when given. */
    public void noMoreLoading(String hint) {
        if (!TextUtils.isEmpty(hint) && mFootView instanceof LoadingMoreFooter) ((LoadingMoreFooter) mFootView).setNoMoreHint(hint);
        setNoMore(true);
    }
}
