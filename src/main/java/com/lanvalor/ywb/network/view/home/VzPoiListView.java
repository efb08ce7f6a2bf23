/*
 * Base view callbacks plus one that receives a list of Vz POI search results.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.VzPoiSearchRes;
import com.lanvalor.ywb.network.view.IBaseView;

import java.util.List;

public interface VzPoiListView extends IBaseView {
    void vzPoiRes(List<VzPoiSearchRes> list);

}
