/*
 * Shows a list of image URL strings as rounded thumbnails loaded with Glide. Tapping a thumbnail
 * opens PhotoStringActivity with the whole list and the tapped index. Each bind reads its string
 * from the caller's list, so changes to that list show after a notify call.
 */
package com.lanvalor.ywb.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;
import com.lanvalor.ywb.R;
import com.lanvalor.ywb.ui.PhotoStringActivity;

import java.io.Serializable;
import java.util.List;

public class StringPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference. On click it is also put into the Intent as a Serializable, so it must be
     * a serializable list type such as ArrayList, or the cast fails.
     */
    private List<String> dataList;
    private Context context;
    private LayoutInflater inflater;

    public StringPhotoAdapter(Context context, List<String> dataList) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ChildViewHolder) {
            ChildViewHolder holder = (ChildViewHolder) viewHolder;
            String url = dataList.get(position);
            if (url != null && !url.contains("http")) {
                url = "http://" + url;
            }
            // CenterCrop runs before RoundedCorners(10), so the corners are rounded on the cropped
            // image that fills the view. The error and placeholder states share one icon.
            RequestOptions options = ((RequestOptions) new RequestOptions()
                    .error(R.mipmap.icon_load_cerror_list)
                    .placeholder(R.mipmap.icon_load_cerror_list))
                    .transform(new CenterCrop(), new RoundedCorners(10)).dontAnimate();
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(holder.imageViewPha);
            holder.imageViewPha.setOnClickListener(v -> {
                Intent intent = new Intent(context, PhotoStringActivity.class);
                intent.putExtra("dataBean", (Serializable) dataList);
                // This is the position at bind time. If items are inserted or removed without a
                // rebind, the opened index can point to a different photo.
                intent.putExtra("currentPosition", position);
                context.startActivity(intent);
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same holder type is created whatever viewType is.
        ChildViewHolder cellHolder = null;
        View view = inflater.inflate(R.layout.item_order_photo, parent, false);
        cellHolder = new ChildViewHolder(view);
        return cellHolder;
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pha)
        public ImageView imageViewPha;
        public View itemView;

        public ChildViewHolder(View v) {
            super(v);
            itemView = v;
            // Fills imageViewPha through the matching ViewBinding class.
            ButterKnife.bind(this, v);
        }
    }
}
