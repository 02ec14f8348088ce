/* Part of the Pangle/CSJ stand-in (com.pangle.cn:ads-sdk-pro): no network, no real SDK; answers "no fill". */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

final class NoFillAdNative implements TTAdNative {
    static final int NO_FILL = 20001;

    @Override
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeoutMs) {
        // Answered later on the main thread, as the real SDK answers asynchronously.
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onSplashLoadFail(new CSJAdError(NO_FILL, "no ad (stand-in SDK)")));
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_FILL, "no ad (stand-in SDK)"));
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_FILL, "no ad (stand-in SDK)"));
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_FILL, "no ad (stand-in SDK)"));
    }
}
