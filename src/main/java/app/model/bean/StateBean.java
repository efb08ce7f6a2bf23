package app.model.bean;

/** 工单列表项变化事件：active=来自工单池，selectedIndex=状态/审核，position!=0 刷新该项，total=定位(1准确) */
public class StateBean {
    public boolean active;
    public int selectedIndex;
    public int position;
    public int total;
}
