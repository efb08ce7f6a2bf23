/*
 * Shows a list of photo URLs as rounded, centre-cropped thumbnails. Tapping a thumbnail opens
 * PhotoViewActivity with the whole list and the tapped index. Each holder's image field is filled
 * through ButterKnife when the holder is created.
 */
package com.lanvalor.ywb.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvalor.ywb.R;
import com.lanvalor.ywb.network.res.home1.ImageVO;
import com.lanvalor.ywb.ui.PhotoViewActivity;

import java.io.Serializable;
import java.util.List;

public class OtherPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<ImageVO> dataList;

    public OtherPhotoAdapter(Context context, List<ImageVO> dataList) {
        this.inflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChildViewHolder) {
            ChildViewHolder viewHolder = (ChildViewHolder) holder;
            ImageVO dataBean = dataList.get(position);
            if (dataBean.url != null && !dataBean.url.contains("http")) {
                dataBean.url = "http://" + dataBean.url;
            }
            // The same icon serves as both placeholder and error image. The image is
            // centre-cropped before corners are rounded with a radius of 10.
            RequestOptions options = new RequestOptions().error(R.mipmap.icon_load_cerror_list).placeholder(R.mipmap.icon_load_cerror_list).transform(new CenterCrop(), new RoundedCorners(10)).dontAnimate();
            Glide.with(context).load(dataBean.url).apply(options).into(viewHolder.imageViewPha);
            viewHolder.imageViewPha.setOnClickListener(view -> {
                Intent intent = new Intent(context, PhotoViewActivity.class);
                // The cast requires the list passed to the constructor to be Serializable, or it
                // throws ClassCastException; position is the index captured when this row was
                // bound.
                intent.putExtra("dataBean", (Serializable) dataList);
                intent.putExtra("currentPosition", position);
                context.startActivity(intent);
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_order_photo, viewGroup, false);
        return new ChildViewHolder(view);
    }

    /**
     * ButterKnife.bind fills imageViewPha from iv_pha. The itemView field here hides the inherited
     * one but holds the same view.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pha)
        public ImageView imageViewPha;
        public View itemView;

        public ChildViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
