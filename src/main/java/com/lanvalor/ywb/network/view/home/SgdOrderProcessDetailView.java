/*
 * Base view callbacks plus one that receives an Sgd process order detail.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.home1.sgdorder.SgdProcessOrderDetail;
import com.lanvalor.ywb.network.view.IBaseView;

public interface SgdOrderProcessDetailView extends IBaseView {
    void orderProcessDetailRes(SgdProcessOrderDetail bean);
}
