/*
 * Generic response envelope with a numeric code, a message and a typed payload; callers read
 * errorCode through getCode and message through getMsg.
 */
package com.lanvalor.ywb.network;

public class ResponseBase<T> {

    public int getCode() {
        return errorCode;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return message;
    }

    public void setCode(int error_code) {
        this.errorCode = error_code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String message) {
        this.message = message;
    }

    private int errorCode;    //0为成功
    private String message;
    private T data;

}
