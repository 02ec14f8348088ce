/*
 * Proceeds first so the status is known, then logs one line and returns the response unchanged.
 */
package com.bz.ziti.diy.base;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method and URL and the answer's status.
 */
public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // If proceed throws, nothing is logged and the IOException reaches the caller.
        Response response = chain.proceed(request);
        Log.d("RxHttp", request.method() + " " + request.url() + " -> " + response.code());
        return response;
    }
}
