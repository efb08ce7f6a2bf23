/*
 * Base view callbacks plus one that receives a list of charge list entities.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.ChargeListEntity;
import com.lanvalor.ywb.network.view.IBaseView;

import java.util.List;

public interface ChargeListView extends IBaseView {
    void chargeListRes(List<ChargeListEntity> list);

}
