/* Stand-in for Pangle/CSJ's TTAdManager (com.pangle.cn:ads-sdk-pro): no network, no real SDK. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
