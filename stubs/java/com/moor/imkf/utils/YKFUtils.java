/* Stand-in for 7moor's YKFUtils (com.7moor:kf-sdk): no network, no real SDK; gives the application. */
package com.moor.imkf.utils;

import android.app.Application;

public final class YKFUtils {
    private static final YKFUtils INSTANCE = new YKFUtils();

    private YKFUtils() {
    }

    public static YKFUtils getInstance() {
        return INSTANCE;
    }

    /** The running Application (ActivityThread.currentApplication()), or null. */
    public Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
