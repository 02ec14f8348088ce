/*
 * Stand-in for NetEase Yidun's QuickLoginTokenListener (io.github.yidun:quicklogin): no network,
 * no one-tap login. An interface here (the app implements it with `object : QuickLoginTokenListener`).
 */
package com.netease.nis.quicklogin.listener;

public interface QuickLoginTokenListener {
    void onGetTokenSuccess(String ydToken, String accessCode);

    void onGetTokenError(String ydToken, String msg);

    void onCancelGetToken();
}
