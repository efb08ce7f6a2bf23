package app.model.bean;

/** 工单类型切换事件：selected=切到中间卡片，visible=是否"工单查看"页 */
public class FlagBean {
    public boolean selected;
    public boolean visible;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
