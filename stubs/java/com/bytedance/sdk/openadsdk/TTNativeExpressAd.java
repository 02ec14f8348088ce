/* Stand-in for Pangle/CSJ's TTNativeExpressAd (com.pangle.cn:ads-sdk-pro): a banner; never delivered (no fill). */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    View getExpressAdView();

    void render();

    void destroy();
}
