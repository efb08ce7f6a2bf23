package app.model.bean;

/** 新建工单后回到首页第index张卡片 */
public class IndexBean {
    public int index;
}
