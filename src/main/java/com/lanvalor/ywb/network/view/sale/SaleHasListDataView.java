package com.lanvalor.ywb.network.view.sale;

import com.lanvalor.ywb.network.res.sale.SaleHasListRes;
import com.lanvalor.ywb.network.view.IBaseView;

import java.util.List;

public interface SaleHasListDataView extends IBaseView {
    void saleHasListResponse(List<SaleHasListRes> list);
}
