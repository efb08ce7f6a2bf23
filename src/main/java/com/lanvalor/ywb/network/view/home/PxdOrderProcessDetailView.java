/*
 * Base view callbacks plus one that receives a Pxd process order detail.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.home1.pxdorder.PxdProcessOrderDetail;
import com.lanvalor.ywb.network.view.IBaseView;

public interface PxdOrderProcessDetailView extends IBaseView {
    void orderProcessDetailRes(PxdProcessOrderDetail bean);

}
