package app.model.bean;

/** 消息未读数：startIndex=未读数，endIndex>0 时重新查询 */
public class RangeBean {
    public int startIndex;
    public int endIndex;
}
