/* Stand-in for WeChat OpenSDK's WXAPIFactory (com.tencent.mm.opensdk:wechat-sdk-android): no network, no WeChat. */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return id -> true;
    }
}
