/*
 * Shows a list of strings in a RecyclerView, one item_bottom_dialog row per entry, and passes the
 * text of a tapped row to an OnDialogItemClickListener.
 */
package com.lanvalor.ywb.util.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvalor.ywb.R;

import java.util.List;

public class BottomDialogListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<String> dataList;
    /**
     * A no-op default, replaced by whatever the constructor receives.
     */
    public OnDialogItemClickListener onDialogItemClickListener = new OnDialogItemClickListener() {
        @Override
        public void onItemClick(String name) {
        }
    };

    public BottomDialogListAdapter(Context context, List<String> dataList, OnDialogItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        // The list is held by reference, so later changes to it appear once the adapter is
        // notified.
        this.dataList = dataList;
        this.context = context;
        this.onDialogItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parant, int viewType) {
        View v = inflater.inflate(R.layout.item_bottom_dialog, parant, false);
        RecyclerView.ViewHolder vh = new ChildViewHolder(v);
        return vh;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ChildViewHolder childViewHolder = (ChildViewHolder) holder;
        childViewHolder.tv_select.setText(dataList.get(position));
        // The click listener is set again at every bind. The callback reads dataList at the
        // position captured at bind time, not at the holder's current position.
        childViewHolder.tv_select.setOnClickListener(v->{
            onDialogItemClickListener.onItemClick(dataList.get(position));
        });

    }

    public class ChildViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_select)
        public TextView tv_select;

        public ChildViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnDialogItemClickListener {
        void onItemClick(String str);
    }
}
