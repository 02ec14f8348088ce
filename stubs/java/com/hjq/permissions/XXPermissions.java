/*
 * Stand-in for XXPermissions (com.github.getActivity:XXPermissions):
 * no system dialog; every permission counts as granted.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions() {
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions();
    }

    public XXPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    /** Answers onGranted(allGranted = true) on the main thread after the caller returns. */
    public void request(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>(permissions);
        new Handler(Looper.getMainLooper()).post(() -> callback.onGranted(granted, true));
    }

    /** Always true. */
    public static boolean isGranted(Context context, String permission) {
        return true;
    }

    /** Nothing to open, the permission is granted. */
    public static void startPermissionActivity(Activity activity, String permission) {
    }
}
