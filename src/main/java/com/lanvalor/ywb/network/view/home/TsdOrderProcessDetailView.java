/*
 * Base view callbacks plus one that receives a Tsd process order detail.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.home1.tsdorder.TsdProcessOrderDetail;
import com.lanvalor.ywb.network.view.IBaseView;

public interface TsdOrderProcessDetailView extends IBaseView {
    void orderProcessDetailRes(TsdProcessOrderDetail bean);

}
