package com.telrovik.overtime;

import android.app.Application;

import com.bz.ziti.diy.util.RxHttpInitializer;

import org.litepal.LitePal;

import rxhttp.wrapper.param.RxHttp;

/**
 * The application: sets up the local database (LitePal), the HTTP client and the server address
 * every request goes to.
 */
public class App extends Application {
    private static App instance;

    public static App getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        RxHttp.setDomain(ServerAddress.get(this));
        RxHttpInitializer.initRxHttp(this);
    }
}
