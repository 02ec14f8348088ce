/*
 * Stand-in for 7moor's KfStartHelper (com.7moor:kf-sdk customer-service chat): no network, no
 * real SDK. Starting a chat only says that chat is not available.
 */
package com.m7.imkfsdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.moor.imkf.listener.IMoorImageLoader;
import com.moor.imkf.utils.YKFUtils;

public final class KfStartHelper {
    private static final KfStartHelper INSTANCE = new KfStartHelper();

    private KfStartHelper() {
    }

    public static KfStartHelper getInstance() {
        return INSTANCE;
    }

    public void setImageLoader(IMoorImageLoader loader) {
    }

    /** No chat service here: shows a short "not available" toast. */
    public void initSdkChat(String accessId, String userName, String userId) {
        Log.i("KfStartHelper", "customer-service chat is not available (stand-in SDK)");
        Application app = YKFUtils.getInstance().getApplication();
        if (app != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> Toast.makeText(app, "在线客服暂不可用", Toast.LENGTH_SHORT).show());
        }
    }
}
