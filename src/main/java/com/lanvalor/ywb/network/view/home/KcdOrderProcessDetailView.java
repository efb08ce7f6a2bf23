/*
 * Base view callbacks plus one that receives a Kcd process order detail object.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.home1.kcdorder.KcdProcessOrderDetail;
import com.lanvalor.ywb.network.view.IBaseView;

public interface KcdOrderProcessDetailView extends IBaseView {
    void orderProcessDetailRes(KcdProcessOrderDetail bean);

}
