/*
 * Holds the openid and access_token from WeChat's token answer.
 */
package com.telrovik.overtime.loginAndVip.wechatpay;

/** WeChat's sns/oauth2/access_token answer. */
public class WechatLoginModel {
    public String openid;
    public String access_token;
}
