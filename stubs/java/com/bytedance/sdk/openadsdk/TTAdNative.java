/* Stand-in for Pangle/CSJ's TTAdNative (com.pangle.cn:ads-sdk-pro): no network, no real SDK; ads never fill. */
package com.bytedance.sdk.openadsdk;

public interface TTAdNative {
    /** Loads a splash ad; the listener hears onSplashLoadFail (no fill). */
    void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeoutMs);

    /** Loads a banner; the listener hears onError (no fill). */
    void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener);

    /** Loads an interstitial (full-screen video); the listener hears onError (no fill). */
    void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener);

    /** Loads a reward video; the listener hears onError (no fill). */
    void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener);

    interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(java.util.List<TTNativeExpressAd> ads);
    }

    interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }
}
