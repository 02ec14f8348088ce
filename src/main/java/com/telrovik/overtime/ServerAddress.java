package com.telrovik.overtime;

import android.content.Context;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The server-address setting: R.string.server_url, or the system property "server.url" when set.
 * Requests to any other host (the fixed address and the third-party hosts the code names) are sent
 * to this server, keeping their path and query.
 */
public class ServerAddress implements Interceptor {

    public static String get(Context context) {
        String url = System.getProperty("server.url");
        return url != null && !url.isEmpty() ? url : context.getString(R.string.server_url);
    }

    /** A web page's address as sent to the server: http(s) addresses go to it, others stay. */
    public static String rewrite(String url) {
        HttpUrl page = HttpUrl.parse(url);
        HttpUrl server = HttpUrl.get(get(App.getContext()));
        return page == null ? url : page.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build().toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl server = HttpUrl.get(get(App.getContext()));
        HttpUrl url = request.url();
        if (!url.host().equals(server.host()) || url.port() != server.port()) {
            url = url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
