/* Stand-in for Pangle/CSJ's TTFullScreenVideoAd (com.pangle.cn:ads-sdk-pro): an interstitial; never delivered (no fill). */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd {
    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity);

    interface FullScreenVideoAdInteractionListener {
        void onAdClose();
    }
}
