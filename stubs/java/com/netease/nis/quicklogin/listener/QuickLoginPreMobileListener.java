/* Stand-in for NetEase Yidun's QuickLoginPreMobileListener (io.github.yidun:quicklogin): the answer to
   fetching the phone number ahead of one-tap login. */
package com.netease.nis.quicklogin.listener;

public interface QuickLoginPreMobileListener {
    void onGetMobileNumberSuccess(String ydToken, String mobileNumber);

    void onGetMobileNumberError(String ydToken, String msg);
}
