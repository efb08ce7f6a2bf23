/*
 * Base view callbacks plus one that receives an order list object.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.home1.AllMyOrder;
import com.lanvalor.ywb.network.view.IBaseView;

public interface Home1DataView extends IBaseView {
    void orderListResponse(AllMyOrder bean);
}
