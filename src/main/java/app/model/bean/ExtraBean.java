package app.model.bean;

/** 推送设备id可用事件 */
public class ExtraBean {
}
