/*
 * Base view callbacks plus one that receives a list of main name item entities.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.MainNameItemEntity;
import com.lanvalor.ywb.network.view.IBaseView;

import java.util.List;

public interface MainNameItemView extends IBaseView {
        void mainNameItemRes(List<MainNameItemEntity> list);

}
