package com.telrovik.overtime.helper;

import androidx.lifecycle.MutableLiveData;

import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.telrovik.overtime.App;

/**
 * One-tap login with the phone's own number (NetEase QuickLogin): fetches the number ahead and
 * publishes whether that worked, then runs the login that hands back the token.
 */
public class MobileLoginManager {
    private static final MobileLoginManager INSTANCE = new MobileLoginManager();
    private final MutableLiveData<PrefetchResult> loginLiveData = new MutableLiveData<>();
    private PrefetchResult lastResult = new PrefetchResult(false, "");

    /** Whether the number was fetched, and the carrier's message when not. */
    public static class PrefetchResult {
        private final boolean prefetchResult;
        private final String msg;

        PrefetchResult(boolean prefetchResult, String msg) {
            this.prefetchResult = prefetchResult;
            this.msg = msg;
        }

        public boolean isPrefetchResult() {
            return prefetchResult;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static MobileLoginManager getInstance() {
        return INSTANCE;
    }

    private QuickLogin quickLogin() {
        return QuickLogin.getInstance(App.getContext(), "YOUR_NETEASE_BUSINESS_ID");
    }

    public MutableLiveData<PrefetchResult> getLoginLiveData() {
        return loginLiveData;
    }

    public PrefetchResult getLastResult() {
        return lastResult;
    }

    private void publish(PrefetchResult result) {
        lastResult = result;
        loginLiveData.postValue(result);
    }

    public void prefetch() {
        quickLogin().prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(String ydToken, String mobileNumber) {
                publish(new PrefetchResult(true, ""));
            }

            @Override
            public void onGetMobileNumberError(String ydToken, String msg) {
                publish(new PrefetchResult(false, msg));
            }
        });
    }

    /** Forgets the fetched number; observers get null until the next prefetch answers. */
    public void reset() {
        lastResult = new PrefetchResult(false, "");
        loginLiveData.postValue(null);
    }

    public void onePassLogin(QuickLoginTokenListener listener) {
        quickLogin().onePass(listener);
    }

    public void quitAuthPage() {
        quickLogin().quitActivity();
    }
}
