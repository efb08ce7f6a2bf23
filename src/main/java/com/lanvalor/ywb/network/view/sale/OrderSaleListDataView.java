package com.lanvalor.ywb.network.view.sale;

import com.lanvalor.ywb.network.res.sale.OrderSaleItemVO;
import com.lanvalor.ywb.network.view.IBaseView;

import java.util.List;

public interface OrderSaleListDataView extends IBaseView {
    void orderSaleListResponse(List<OrderSaleItemVO> list, boolean isSale, boolean isAlarm);
}
