/*
 * Base view callbacks plus one that receives a Tsd order detail.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.home1.tsdorder.TsdOrderDetail;
import com.lanvalor.ywb.network.view.IBaseView;

public interface TsdOrderDetailView extends IBaseView {
    void orderDetailResponse(TsdOrderDetail bean);
}
