/*
 * Stand-in for RxHttp's generated RxHttp class (com.github.liujingxing.rxhttp:rxhttp), on the real
 * OkHttp. The real one bakes its default domain in from an app annotation; here the
 * app sets it with setDomain at start. Relative URLs are resolved against it.
 */
package rxhttp.wrapper.param;

import okhttp3.OkHttpClient;

public final class RxHttp {
    private static volatile String domain = "http://127.0.0.1:8765/";
    private static volatile OkHttpClient client;
    static volatile boolean debug;

    private RxHttp() {
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url, true);
    }

    public static RxHttpNoBodyParam get(String url) {
        return new RxHttpNoBodyParam(url);
    }

    /** The client every later request uses. */
    public static void init(OkHttpClient okHttpClient) {
        setClient(okHttpClient);
    }

    /** debug logs each request and its status. */
    public static void setDebug(boolean debug, boolean segmentPrint) {
        RxHttp.debug = debug;
    }

    public static void setDomain(String url) {
        domain = url.endsWith("/") ? url : url + "/";
    }

    public static String getDomain() {
        return domain;
    }

    static void setClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** The client given to init, else a plain default one. */
    static OkHttpClient client() {
        OkHttpClient c = client;
        if (c == null) {
            synchronized (RxHttp.class) {
                if (client == null) {
                    client = new OkHttpClient();
                }
                c = client;
            }
        }
        return c;
    }
}
