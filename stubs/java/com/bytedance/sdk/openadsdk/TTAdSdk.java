/*
 * Stand-in for Pangle/CSJ's TTAdSdk (com.pangle.cn:ads-sdk-pro): no network, no real SDK.
 * The init callback type and the ad manager (for the app's AdManagerHolder); every ad request
 * answers "no fill".
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = context -> new NoFillAdNative();

    private TTAdSdk() {
    }

    /** The ad manager; its TTAdNative never has an ad. */
    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** Result of the SDK start. */
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
