/*
 * Base view callbacks plus one that receives a whole SaleJdItemRes page.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.sale.SaleJdItemRes;
import com.lanvalor.ywb.network.view.IBaseView;

public interface SaleJdListView extends IBaseView {
    void saleJdListsResponse(SaleJdItemRes bean);
}
