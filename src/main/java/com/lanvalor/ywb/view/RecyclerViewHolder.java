/*
 * A RecyclerView holder that looks up child views by id on first use and caches them in a
 * SparseArray keyed by view id. get() inflates a layout into a new holder. The setter helpers go
 * through getView and return this, so calls can be chained.
 */
package com.lanvalor.ywb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Cache from view id to child view, filled lazily by getView.
     */
    private SparseArray<View> mViews;
    private View mConvertView;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        mConvertView = itemView;
        mViews = new SparseArray<>();
    }

    public static RecyclerViewHolder get(Context context, ViewGroup parent, int layoutId) {
        // Inflating with attachToRoot false uses the parent only for layout params; RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new RecyclerViewHolder(view);
    }

    public int getAutoPosition() {
        // Returns the layout position minus one: a row at layout position 3 gives 2, and the first
        // row gives -1.
        return getLayoutPosition() - 1;
    }

    /**
     * 通过ViewId获取控件
     *
     * @param viewId 控件id
     * @param <T>    泛型
     * @return 控件实例对象
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);    // 首先从mViews中找控件
        if (view == null) {    // 找不到，才调用findViewById
            view = mConvertView.findViewById(viewId);
            // A missing id also stores null, and get then returns null again, so a missing view is
            // searched for on every call.
            mViews.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return (T) view;
    }

    /**
     * 设置文本TextView
     *
     * @param viewId     View的ID
     * @param text       要设置的文本
     * @return RecyclerViewHolder
     */
    public RecyclerViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * 设置文本TextView
     *
     * @param viewId     View的ID
     * @param text       要设置的文本
     * @return RecyclerViewHolder
     */
    public RecyclerViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * 设置文本颜色
     *
     * @param viewId     View的ID
     * @param color      要设置的颜色
     * @return RecyclerViewHolder
     */
    public RecyclerViewHolder setTextColor(int viewId,  int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    /**
     * 设置可见不可见
     * @param viewId     View的ID
     * @param visible    显示和隐藏
     * @return RecyclerViewHolder
     */
    public RecyclerViewHolder setViewVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // Only this helper tolerates an id with no view; hiding uses GONE, which removes the
        // view's space.
        if (view != null)
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public RecyclerViewHolder setTextColor(int viewId, String text, int color) {
        TextView tv = getView(viewId);
        tv.setText(text);
        tv.setTextColor(color);
        return this;
    }

    public RecyclerViewHolder setTextClick(int viewId, String text, View.OnClickListener listener) {
        TextView tv = getView(viewId);
        tv.setText(text);
        tv.setOnClickListener(listener);
        return this;
    }

    public RecyclerViewHolder setImageVisible(int viewId, boolean visible) {
        ImageView imageView = getView(viewId);
        // INVISIBLE keeps the image's space in the layout, unlike setViewVisible's GONE.
        imageView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public RecyclerViewHolder setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    public RecyclerViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView imageView = getView(viewId);
        imageView.setImageBitmap(bm);
        return this;
    }

    public RecyclerViewHolder setViewClick(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
