package com.telrovik.overtime.helper;

import android.content.Context;
import android.content.Intent;

import com.telrovik.overtime.activity.MainActivity;

/** Opens the main screen (after a login that began at the launcher). */
public class HomeLauncher {
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }
}
