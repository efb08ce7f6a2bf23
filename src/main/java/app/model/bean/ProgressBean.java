package app.model.bean;

/** 工单状态变化事件：progress=新状态，finished=来自工单池，max=审核状态 */
public class ProgressBean {
    public int progress;
    public boolean finished;
    public int max;
}
