/*
 * Holds one server reply as Gson fills it: a result code, message, status, payload and login
 * fields, with markUnknownError turning an empty parse into a failure reply.
 */
package com.welberix.buyfriends.http;

/**
 * desc   : 服务器返回数据封装
 */
public final class ApiResponse<T> {
    private T data;
    private String msg;
    private String status;
    /**
     * Stays 0 when the JSON has no code field.
     */
    private int code;
    private String token;
    private String userName;
    private String userPortrait;

    public ApiResponse() {
    }

    public void markUnknownError() {
        this.code = ApiClientConfig.NET_ERROR_UNKNOWN;
    }

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return this.status;
    }

    public String getToken() {
        return this.token;
    }
}
