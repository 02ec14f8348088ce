/*
 * Stand-in for XXPermissions (com.github.getActivity:XXPermissions) under its shortened names:
 * no system dialog; every permission counts as granted.
 */
package f.d.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class j_2 {
    private final List<String> permissions = new ArrayList<>();

    private j_2() {
    }

    /** with(Activity) */
    public static j_2 m(Activity activity) {
        return new j_2();
    }

    /** permission(String) */
    public j_2 g(String permission) {
        permissions.add(permission);
        return this;
    }

    /** request(callback): answers onGranted(all = true) on the main thread after the caller returns. */
    public void h(d_2 callback) {
        List<String> granted = new ArrayList<>(permissions);
        new Handler(Looper.getMainLooper()).post(() -> callback.a(granted, true));
    }

    /** isGranted(Context, String): always true. */
    public static boolean d(Context context, String permission) {
        return true;
    }

    /** startPermissionActivity(Activity, String): nothing to open, the permission is granted. */
    public static void l(Activity activity, String permission) {
    }
}
