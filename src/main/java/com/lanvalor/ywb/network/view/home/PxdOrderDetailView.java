/*
 * Base view callbacks plus one that receives a Pxd order detail.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.home1.pxdorder.PxdOrderDetail;
import com.lanvalor.ywb.network.view.IBaseView;

public interface PxdOrderDetailView extends IBaseView {
    void orderDetailResponse(PxdOrderDetail bean);
}
