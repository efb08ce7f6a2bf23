package app.model.bean;

/** 充电桩变更事件 */
public class TimestampBean {
    public long timestamp;
}
