/* Stand-in for the carrier one-tap auth SDK's SDKManager (com.sdk.Unicorn): no network; nothing to release. */
package com.sdk.Unicorn.base.module.manager;

import android.content.Context;

public final class SDKManager {
    private SDKManager() {
    }

    public static void releaseConnect(Context context) {
    }
}
