package app.model.bean;

/** 定位结果事件：url=地址，heading=纬度，content=经度，checked=定位是否准确，editable=是否开始工单 */
public class ContentBean {
    public String url;
    public String heading;
    public String content;
    public boolean checked;
    public boolean editable;
}
