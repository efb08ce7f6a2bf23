/*
 * Base view callbacks plus one that receives a single charge detail object.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.home1.ChargeDetail;
import com.lanvalor.ywb.network.view.IBaseView;

public interface ChargeDetailView extends IBaseView {
    void chargeDetailResponse(ChargeDetail bean);
}
