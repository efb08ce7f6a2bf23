/*
 * Base view callbacks plus one that receives a park detail.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.home1.ParkDetail;
import com.lanvalor.ywb.network.view.IBaseView;

public interface ParkDetailView extends IBaseView {
    void parkDetailResponse(ParkDetail bean);
}
