package app.model.bean;

/** 首页"我负责的/我创建的..."切换事件 */
public class CountBean {
    public int count;
}
