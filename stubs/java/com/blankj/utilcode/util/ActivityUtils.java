/* Stand-in for AndroidUtilCode's ActivityUtils (com.blankj:utilcode): the activity stack. */
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.List;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** The foreground (last resumed) live activity, or null. */
    public static Activity getTopActivity() {
        List<Activity> list = Utils.activities();
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** Finishes every live activity of exactly this class. */
    public static void finishActivity(Class<? extends Activity> clz) {
        for (Activity a : Utils.activities()) {
            if (a.getClass().equals(clz)) {
                a.finish();
            }
        }
    }
}
