package com.lanvalor.ywb.network;

/** Error envelope of the api.newayz.com answers (code 0 or absent = success). */
public class VzResponseBase {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return message;
    }
}
