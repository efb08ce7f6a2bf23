/*
 * Base view callbacks plus one that receives a list of Kcd project items.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.home1.kcdorder.KcdProjectItem;
import com.lanvalor.ywb.network.view.IBaseView;

import java.util.List;

public interface KcdProjectListView extends IBaseView {
    void projectListRes(List<KcdProjectItem> list);

}
