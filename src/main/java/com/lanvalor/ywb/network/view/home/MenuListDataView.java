/*
 * Base view callbacks plus one that receives a list of menu child items.
 */
package com.lanvalor.ywb.network.view.home;

import com.lanvalor.ywb.network.res.home1.MenuItemChild;
import com.lanvalor.ywb.network.view.IBaseView;

import java.util.List;

public interface MenuListDataView extends IBaseView {
    void menuListResponse(List<MenuItemChild> list);
}
