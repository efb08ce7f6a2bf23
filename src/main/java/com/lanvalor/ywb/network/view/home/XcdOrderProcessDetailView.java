/*
 * Base view callbacks plus one that receives an Xcd process order detail.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.home1.xcdorder.XcdProcessOrderDetail;
import com.lanvalor.ywb.network.view.IBaseView;

public interface XcdOrderProcessDetailView extends IBaseView {
    void orderProcessDetailRes(XcdProcessOrderDetail bean);

}
