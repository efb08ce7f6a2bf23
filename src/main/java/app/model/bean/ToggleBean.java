package app.model.bean;

/** 完成工单事件：code=定位(1准确/2异常)，enabled=有更换配件 */
public class ToggleBean {
    public int code;
    public boolean enabled;
}
