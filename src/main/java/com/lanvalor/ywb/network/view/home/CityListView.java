/*
 * Base view callbacks plus one that receives a list of strings.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.view.IBaseView;

import java.util.List;

public interface CityListView extends IBaseView {
    void cityListRes(List<String> cityId);
}
