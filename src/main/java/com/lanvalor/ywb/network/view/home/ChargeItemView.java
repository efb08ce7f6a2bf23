/*
 * Base view callbacks plus one that receives a list of charge item entities.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.ChargeItemEntity;
import com.lanvalor.ywb.network.view.IBaseView;

import java.util.List;

public interface ChargeItemView extends IBaseView {
    void chargeItemRes(List<ChargeItemEntity> list);

}
