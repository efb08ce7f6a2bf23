/*
 * Drives a RecyclerView of picked photos followed by one trailing add cell for a Fragment host,
 * changing the caller's MediaItem list in place. getItemViewType picks the cell kind from the
 * position, onCreateViewHolder inflates the matching layout, and onBindViewHolder loads thumbnails
 * with Glide and wires the clicks. A delete click removes one item, and the add cell opens a
 * picker limited to the slots left under a settable cap; both paths then call notifyDataSetChanged
 * so every cell is rebound.
 */
package com.lanvalor.ywb.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import app.model.MediaItem;
import app.picker.PictureSelectorUtil;
import app.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.lanvalor.ywb.R;
import com.lanvalor.ywb.engine.MyOnResultCallbackListener;

import java.util.List;

public class AddFragmentPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int ITEM_TYPE_IMG = 0x10001;
    public static final int ITEM_TYPE_ADD = 0x10002;
    private LayoutInflater inflater;
    private List<MediaItem> dataList;
    /**
     * This is the host fragment: its context inflates layouts and opens the picker, and Glide ties
     * the image loads to its lifecycle.
     */
    private Fragment context;

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Cap on the number of photos, 9 by default; it is read only when the add cell is clicked, so
     * a new value takes effect on the next click.
     */
    public int maxSize = 9;

    public AddFragmentPhotoAdapter(Fragment context, List<MediaItem> list) {
        // The fragment must already be attached here, since its context supplies the inflater.
        this.inflater = LayoutInflater.from(context.getContext());
        this.dataList = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // one extra cell for the add button
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the index just past the last photo is the add cell; with 3 photos, positions 0-2
        // are images and 3 is the add cell.
        if (position == dataList.size()) {
            return AddFragmentPhotoAdapter.ITEM_TYPE_ADD;
        }
        return AddFragmentPhotoAdapter.ITEM_TYPE_IMG;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ChildViewHolder) {
            ChildViewHolder viewHolder = (ChildViewHolder) holder;
            MediaItem mediaItem = dataList.get(position);
            // Error and placeholder share one drawable; the center crop runs before the 10-pixel
            // corner rounding.
            RequestOptions options = ((RequestOptions) new RequestOptions()
                    .error(R.mipmap.icon_load_cerror_list)
                    .placeholder(R.mipmap.icon_load_cerror_list))
                    .transform(new CenterCrop(), new RoundedCorners(10))
                    .dontAnimate();

            Glide.with(context)
                    .load(mediaItem.getDisplayUri())
                    .apply(options)
                    .into(viewHolder.imageViewPha);
            // Removes by the position captured at bind time; the full refresh then rebinds each
            // cell, so the later delete buttons get their new indices.
            viewHolder.ivDelete.setOnClickListener((View v) -> {
                dataList.remove(position);
                notifyDataSetChanged();
            });
        }else if (holder instanceof PicAddViewHolder){
            ((PicAddViewHolder)holder).itemView.setOnClickListener((View v) -> {

                // At or above the cap, the add cell only shows a toast; this also covers a cap
                // lowered below the current count.
                if (dataList.size() >= maxSize){
                    ToastUtils.show("请先删除部分图片");
                    return;
                }

                // The picker helper is created on the first add click and reused for later ones.
                if (pictureSelectorUtil == null){
                    pictureSelectorUtil = new PictureSelectorUtil();
                }
                // Asks for at most the remaining slots; with maxSize 9 and 4 photos held, up to 5
                // more can be picked.
                pictureSelectorUtil.openGallery2(context.getContext(), maxSize - dataList.size(), new MyOnResultCallbackListener<MediaItem>() {
                            @Override
                            public void onResult(List<MediaItem> result) {
                                // New picks are appended after the existing photos, so the add
                                // cell stays last.
                                dataList.addAll(result);
                                notifyDataSetChanged();
                            }

                            // Cancelling leaves the list and the grid unchanged.
                            @Override
                            public void onCancel() {

                            }
                        });
            });
        }

    }

    private PictureSelectorUtil pictureSelectorUtil;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The add cell uses its own layout; every other view type gets the photo layout.
        if (viewType == ITEM_TYPE_ADD){
            View viewItem = inflater.inflate(R.layout.item_pic_select_add,parent,false);
            return new PicAddViewHolder(viewItem);
        }

        View viewItem = inflater.inflate(R.layout.item_add_photo,parent,false);
        return new ChildViewHolder(viewItem);
    }

    public static class PicAddViewHolder extends RecyclerView.ViewHolder{

        public View itemView;

        public PicAddViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this,itemView);
        }
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_pha)
        public ImageView imageViewPha;
        @BindView(R.id.iv_delete)
        public ImageView ivDelete;
        public View itemView;

        public ChildViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
