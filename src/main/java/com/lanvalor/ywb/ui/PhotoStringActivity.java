package com.lanvalor.ywb.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lanvalor.ywb.R;

import java.util.List;

/**
 * 大图浏览（extra "dataBean"：图片地址列表，"currentPosition"：当前下标）
 */
public class PhotoStringActivity extends BaseActivity {

    private List<String> urls;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    public void initPresenter() {
        urls = readUrls();
    }

    @SuppressWarnings("unchecked")
    protected List<String> readUrls() {
        return (List<String>) getIntent().getSerializableExtra("dataBean");
    }

    @Override
    public void initView() {
        ViewPager viewPager = findViewById(R.id.vp_photo);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoStringActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String url = urls.get(position);
                Glide.with(PhotoStringActivity.this).load(url != null && !url.contains("http") ? "http://" + url : url).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setBarTitle((position + 1) + "/" + urls.size());
            }
        });
        int position = getIntent().getIntExtra("currentPosition", 0);
        viewPager.setCurrentItem(position, false);
        setBarTitle((position + 1) + "/" + urls.size());
    }
}
