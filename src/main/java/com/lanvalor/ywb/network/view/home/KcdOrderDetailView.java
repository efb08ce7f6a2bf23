/*
 * Base view callbacks plus one that receives a Kcd order detail.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.home1.kcdorder.KcdOrderDetail;
import com.lanvalor.ywb.network.view.IBaseView;

public interface KcdOrderDetailView extends IBaseView {
    void orderDetailResponse(KcdOrderDetail bean);
}
