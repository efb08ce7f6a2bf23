package app.model.bean;

/** 充电桩绑定成功事件 */
public class ReservedBean {
}
