package com.lanvalor.ywb.network.res.home1;

import java.util.List;

/**
 * One menu node with a sort key, id, title and a list of MenuItemChild entries.
 */
public class MenuItemVO {

    /**
     * resourceId: 27
     * title: 分类
     * sort: 0
     * child : []
     */
    public int sort;
    public List<MenuItemChild> child;
    public String resourceId;
    public String title;
}
