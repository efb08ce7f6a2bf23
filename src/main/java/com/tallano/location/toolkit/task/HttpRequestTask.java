package com.tallano.location.toolkit.task;

/**
 * 在后台线程执行一次 HTTP 请求，完成后回调 listener（应答体为结果）
 */
public class HttpRequestTask extends TaskHandler {
    private final int timeout;
    private final String method;
    private final String url;
    private final String body;
    private final boolean gzip;

    public HttpRequestTask(int timeout, String userAgent, String method, String url, String body, boolean gzip, Listener listener) {
        super(0, url, listener);
        this.timeout = timeout;
        this.method = method;
        this.url = url;
        this.body = body;
        this.gzip = gzip;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                new TaskRunnable(HttpRequestTask.this, HttpClient.request(url, method, timeout, body, gzip).jsonData).run();
            }
        }, "http-task").start();
    }
}
