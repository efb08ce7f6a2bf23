/*
 * Base view callbacks plus one that receives a process order detail.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.home1.ProcessOrderDetail;
import com.lanvalor.ywb.network.view.IBaseView;

public interface OrderProcessDetailView extends IBaseView {
    void orderProcessDetailRes(ProcessOrderDetail bean);

}
