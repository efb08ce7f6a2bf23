package app.model.bean;

/** 下载状态事件 */
public class ResultBean {
    public final int status;
    public final String url;
    public final String fileName;

    public ResultBean(int status, String url, String fileName) {
        this.status = status;
        this.url = url;
        this.fileName = fileName;
    }
}
