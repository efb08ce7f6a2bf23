package com.lanvalor.ywb.network.view.sale;

import com.lanvalor.ywb.network.res.sale.SaleHasItemDetail;
import com.lanvalor.ywb.network.view.IBaseView;

public interface SaleHasItemDataView extends IBaseView {
    void saleHasItemResponse(SaleHasItemDetail detail);
}
