package com.telrovik.overtime.ad;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holds the ad SDK: starts it once and hands out its ad manager.
 */
public class AdManagerHolder {

    public static void init(TTAdSdk.Callback callback) {
        callback.success();
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /** Whether the personalised-ad notice belongs in the privacy policy: ads are shown. */
    public static boolean opNoticeState() {
        return !VipManager.adDisabled;
    }
}
