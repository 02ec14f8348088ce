/* Stand-in for Pangle/CSJ's TTRewardVideoAd (com.pangle.cn:ads-sdk-pro): a reward video; never delivered (no fill). */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTRewardVideoAd {
    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    interface RewardAdInteractionListener {
        void onAdClose();
    }
}
