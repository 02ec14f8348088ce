package com.telrovik.overtime.loginAndVip.model;

import java.io.Serializable;

/**
 * The account the server answers with at login and register. password holds the encoded password
 * the app sent, set by the app after login (the server never sends it back).
 */
public class User implements Serializable {
    private int id;
    private String username;
    private String nickName;
    private String password;
    /** "1" account and password, "2" WeChat, "5" one-tap phone, "6" SMS code. */
    private String loginType;
    /** 1 when the account is VIP. */
    private int isVip;
    /** "0" lifetime; other codes name a term. */
    private String vipType;
    private String vipDay;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLoginType() {
        return loginType;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getVipType() {
        return vipType;
    }

    public String getVipDay() {
        return vipDay;
    }
}
