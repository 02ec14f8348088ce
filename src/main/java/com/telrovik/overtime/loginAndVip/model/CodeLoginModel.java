package com.telrovik.overtime.loginAndVip.model;

/** The SMS sender's answer: code 200 and the code sent in obj, else msg/desc say why. */
public class CodeLoginModel {
    private int code;
    private String msg = "";
    private String desc = "";
    private String obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getDesc() {
        return desc;
    }

    public String getObj() {
        return obj;
    }
}
