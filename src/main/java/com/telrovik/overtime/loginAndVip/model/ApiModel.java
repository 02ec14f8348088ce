package com.telrovik.overtime.loginAndVip.model;

/** The server's answer to login and register: code 200 ok, 1 account taken, else msg says why. */
public class ApiModel {
    private int code;
    private String msg;
    private User obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public User getObj() {
        return obj;
    }
}
