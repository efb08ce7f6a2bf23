package com.lanvalor.ywb.network.view.sale;

import com.lanvalor.ywb.network.res.sale.SaleHasItemUrl;
import com.lanvalor.ywb.network.view.IBaseView;

import java.util.List;

public interface SaleHasItemUrlView extends IBaseView {
    void saleHasItemUrlRes(List<SaleHasItemUrl> list);
}
