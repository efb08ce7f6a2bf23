/*
 * Base view callbacks plus one that receives an Xcd order detail.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.home1.xcdorder.XcdOrderDetail;
import com.lanvalor.ywb.network.view.IBaseView;

public interface XcdOrderDetailView extends IBaseView {
    void orderDetailResponse(XcdOrderDetail bean);
}
