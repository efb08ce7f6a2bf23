package com.lanvalor.ywb.engine;

import java.util.List;

/**
 * onResult delivers the result list, and onCancel signals cancellation instead.
 */
public interface MyOnResultCallbackListener<T> {
    /**
     * 返回结果集合数据
     *
     * @param result 结果集合
     */
    void onResult(List<T> result);

    /**
     * 取消
     */
    void onCancel();
}
