/*
 * Configures the RxHttp client once at startup. It builds an OkHttp client with a file-backed
 * cookie store, 10-second connect, read and write timeouts and three interceptors. It then turns
 * on debug logging and a disk cache that serves cached data when the network request fails.
 */
package com.bz.ziti.diy.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

import com.bz.ziti.diy.base.AuthInterceptor;
import com.bz.ziti.diy.base.LoggingInterceptor;
import com.telrovik.overtime.ServerAddress;

public class RxHttpInitializer {
    
    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
    
    public static void initRxHttp(Application app) {
        File cookieDirectory = new File(app.getExternalCacheDir(), "RxHttpCookie");
        
        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .cookieJar(new CookieStore(cookieDirectory));
        
        // Interceptors run in the order added, so each one sees the request as the ones before it
        // left it: auth, then logging, then ServerAddress.
        OkHttpClient okHttpClient = clientBuilder.connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new AuthInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .addInterceptor(new ServerAddress())
                .build();
        
        RxHttp.init(okHttpClient);
        RxHttp.setDebug(true, true);
        
        // 缓存目录、缓存大小及缓存模式
        RxHttpPlugins.setCache(new File(app.getExternalCacheDir(), "RxHttpCache"), 100_000L, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        
        // Leaves the "time" parameter out of cache keys, so requests that differ only in that
        // value share one cache entry.
        RxHttpPlugins.setExcludeCacheKeys("time");
    }
}
