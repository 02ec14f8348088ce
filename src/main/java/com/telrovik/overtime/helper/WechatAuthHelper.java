/*
 * Holds one WeChat API object, which init creates and registers with the given app id. getInstance
 * returns null until init runs, and each init replaces the instance.
 */
package com.telrovik.overtime.helper;

import android.app.Activity;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Sign-in with WeChat: it needs the WeChat app, and fails at once without it. */
public class WechatAuthHelper {
    private static WechatAuthHelper instance;
    private final IWXAPI api;

    public interface AuthCallback {
        void onFailure();

        void onCancel();

        void onSuccess(String code);
    }

    private WechatAuthHelper(IWXAPI api) {
        this.api = api;
    }

    public static void init(Activity activity, String appId) {
        instance = new WechatAuthHelper(WXAPIFactory.createWXAPI(activity, appId, false));
        instance.api.registerApp(appId);
    }

    public static WechatAuthHelper getInstance() {
        return instance;
    }

    public void login(AuthCallback callback) {
        // onFailure is called before login returns.
        if (!api.isWXAppInstalled()) {
            callback.onFailure();
        }
    }
}
