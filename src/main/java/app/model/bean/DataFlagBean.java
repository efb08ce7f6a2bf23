package app.model.bean;

/** 首页数量刷新事件，isData=是否"工单查看"页 */
public class DataFlagBean {
    public boolean isData;

    public DataFlagBean() {
    }

    public DataFlagBean(boolean isData) {
        this.isData = isData;
    }
}
