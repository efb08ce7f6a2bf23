package app.model.bean;

/** 推送消息事件，text=消息内容(空=新消息) */
public class TextBean {
    public String text;
}
