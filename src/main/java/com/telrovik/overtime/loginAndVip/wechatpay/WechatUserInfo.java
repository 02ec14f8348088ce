package com.telrovik.overtime.loginAndVip.wechatpay;

/** WeChat's sns/userinfo answer; errcode is set when WeChat refused. */
public class WechatUserInfo {
    public String errcode;
    public String nickname;
    public String openid;
}
