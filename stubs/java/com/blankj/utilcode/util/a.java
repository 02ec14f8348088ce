/* Stand-in for AndroidUtilCode's ActivityUtils under its shortened name (com.blankj:utilcode). */
package com.blankj.utilcode.util;

import android.app.Activity;

public final class a {
    private a() {
    }

    /** finishActivity(Class) */
    public static void a(Class<? extends Activity> clz) {
        ActivityUtils.finishActivity(clz);
    }
}
