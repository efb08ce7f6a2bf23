package com.lanvalor.ywb.bean;

/** 转派页暂存的选择：index=转派方式，1=指定城市/人员，2=自动城市/人员，dispatchType=派单类型 */
public class SaveOrderBean {
    public int index;
    public String assignUserId;
    public String assignUserName;
    public String cityId1;
    public String cityName1;
    public String cityId2;
    public String cityName2;
    public String assignUserIds1;
    public String assignUserNames1;
    public String assignUserIds2;
    public String assignUserNames2;
    public int dispatchType;
}
