/*
 * Base view callbacks plus one that receives a detail object together with a success flag.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.home1.PrincipalsByCityIdDetail;
import com.lanvalor.ywb.network.view.IBaseView;

public interface GetInfoByCityIdView extends IBaseView {
    void backCityIdInfoRes(PrincipalsByCityIdDetail detailBean, boolean isSuccess);
}
