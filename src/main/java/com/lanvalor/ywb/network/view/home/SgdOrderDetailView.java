/*
 * Base view callbacks plus one that receives an Sgd order detail.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.home1.sgdorder.SgdOrderDetail;
import com.lanvalor.ywb.network.view.IBaseView;

public interface SgdOrderDetailView extends IBaseView {
    void orderDetailResponse(SgdOrderDetail bean);
}
