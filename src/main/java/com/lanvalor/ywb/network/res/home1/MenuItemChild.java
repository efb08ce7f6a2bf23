package com.lanvalor.ywb.network.res.home1;

/**
 * parentId matches the resourceId of the parent MenuItemVO. Both ids are strings.
 */
public class MenuItemChild {

    /**
     * resourceId: 28
     * title: 分类1
     * parentId: 27
     * sort: 0
     */
    public String resourceId;
    public String title;
    public String parentId;
    public int sort;

}
