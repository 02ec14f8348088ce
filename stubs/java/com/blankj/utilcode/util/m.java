/* Stand-in for AndroidUtilCode's SizeUtils under its shortened name (com.blankj:utilcode). */
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class m {
    private m() {
    }

    /** dp2px(float) */
    public static int a(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
