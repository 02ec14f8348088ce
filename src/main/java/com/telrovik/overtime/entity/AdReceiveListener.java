/*
 * Callback that receives an ad event type such as AD_SHOW or AD_ERROR.
 */
package com.telrovik.overtime.entity;

public interface AdReceiveListener {
    // 广告展示
    int AD_SHOW = 2;
    // 广告异常
    int AD_ERROR = 1;

    void onReceive(int type);
}
