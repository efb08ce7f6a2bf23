/*
 * Base view callbacks plus one that receives a list of charge configuration entries.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.home1.ChargeConfigRes;
import com.lanvalor.ywb.network.view.IBaseView;

import java.util.List;

public interface ChargeConfigView extends IBaseView {
    void chargeConfigRes(List<ChargeConfigRes> list);
}
