/*
 * Base view callbacks plus one that receives an order detail.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.home1.OrderDetail;
import com.lanvalor.ywb.network.view.IBaseView;

public interface OrderDetailView extends IBaseView {
    void orderDetailResponse(OrderDetail bean);
}
