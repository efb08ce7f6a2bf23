package com.lanvalor.ywb.network.view.sale;

import com.lanvalor.ywb.network.res.sale.AllSaleItemVO;
import com.lanvalor.ywb.network.view.IBaseView;

import java.util.List;

public interface AddSaleListView extends IBaseView {
    void allSaleList(List<AllSaleItemVO> list, String keyword);
}
