package app.model.bean;

/** 新建工单成功事件，orderType=工单类型 */
public class OrderTypeBean {
    public int orderType;

    public OrderTypeBean() {
    }

    public OrderTypeBean(int orderType) {
        this.orderType = orderType;
    }
}
