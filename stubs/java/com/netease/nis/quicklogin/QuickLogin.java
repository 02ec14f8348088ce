/* Stand-in for NetEase Yidun's QuickLogin (io.github.yidun:quicklogin): no carrier, so no number can be
   fetched and one-tap login is not available. */
package com.netease.nis.quicklogin;

import android.content.Context;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public class QuickLogin {
    private static final String UNAVAILABLE = "本机号码一键登录不可用";
    private static final QuickLogin INSTANCE = new QuickLogin();

    public static QuickLogin getInstance(Context context, String businessId) {
        return INSTANCE;
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        listener.onGetMobileNumberError("", UNAVAILABLE);
    }

    public void onePass(QuickLoginTokenListener listener) {
        listener.onGetTokenError("", UNAVAILABLE);
    }

    public void quitActivity() {
    }
}
