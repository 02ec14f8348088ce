/* Stand-in for WeChat OpenSDK's IWXAPI (com.tencent.mm.opensdk:wechat-sdk-android): no network, no WeChat. */
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {
    /** Registers the app id; always true here. */
    boolean registerApp(String appId);

    /** Whether WeChat is on the device; never here. */
    default boolean isWXAppInstalled() {
        return false;
    }
}
