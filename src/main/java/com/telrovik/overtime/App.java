package com.telrovik.overtime;

import android.app.Application;

public class App extends Application {
    private static App instance;

    public static App getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
