/*
 * Base view callbacks plus one that receives an ArrayList of Jd order items.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.home1.OrderJdItem;
import com.lanvalor.ywb.network.view.IBaseView;

import java.util.ArrayList;

public interface OrderJdListView extends IBaseView {
    void orderJdListsResponse(ArrayList<OrderJdItem> list);
}
