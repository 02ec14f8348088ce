package com.telrovik.overtime.helper;

import android.content.Context;
import android.content.Intent;

/** Opens the main screen (after a login that began at the launcher). */
public class HomeLauncher {
    public static void launch(Context context) {
        context.startActivity(new Intent().setClassName(context, "com.telrovik.overtime.activity.MainActivity"));
    }
}
