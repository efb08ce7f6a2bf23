/*
 * Base view callbacks plus one that receives a single charge sum status entity.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.ChargeSumStatusEntity;
import com.lanvalor.ywb.network.view.IBaseView;

public interface ChargeSumStatusView extends IBaseView {
    void chargeSumStatusRes(ChargeSumStatusEntity entity);
}
