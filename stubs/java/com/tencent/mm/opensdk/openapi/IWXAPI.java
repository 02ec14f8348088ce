/* Stand-in for WeChat OpenSDK's IWXAPI (com.tencent.mm.opensdk:wechat-sdk-android): no network, no WeChat. */
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {
    /** Registers the app id; always true here. */
    boolean registerApp(String appId);
}
