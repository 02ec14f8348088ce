package com.bz.ziti.diy.base;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Marks every request as coming from this app: the package name travels as a header.
 */
public class AuthInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("packageName", com.telrovik.overtime.App.getContext().getPackageName())
                .build();
        return chain.proceed(request);
    }
}
