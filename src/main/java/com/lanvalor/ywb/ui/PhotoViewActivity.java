package com.lanvalor.ywb.ui;

import com.lanvalor.ywb.network.res.home1.ImageVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览（extra "dataBean"：ImageVO列表，"currentPosition"：当前下标）
 */
public class PhotoViewActivity extends PhotoStringActivity {

    @SuppressWarnings("unchecked")
    @Override
    protected List<String> readUrls() {
        List<String> urls = new ArrayList<>();
        for (ImageVO vo : (List<ImageVO>) getIntent().getSerializableExtra("dataBean")) urls.add(vo.url);
        return urls;
    }
}
