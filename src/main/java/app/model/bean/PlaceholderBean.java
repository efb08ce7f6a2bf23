package app.model.bean;

/** 首页未完成/待领取列表重新加载事件 */
public class PlaceholderBean {
}
