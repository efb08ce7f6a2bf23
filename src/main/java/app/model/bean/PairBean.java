package app.model.bean;

/** 工单进度事件：first=内容，second=时间 */
public class PairBean {
    public String first;
    public String second;
}
