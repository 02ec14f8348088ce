/*
 * Stand-in for RxHttp's generated RxHttp class (com.github.liujingxing.rxhttp:rxhttp), on the real
 * OkHttp. r = postForm. The real one bakes its default domain in from an app annotation; here the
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

    public static u postForm(String url) {
        return new u(url, true);
    }

    /** postForm. */
    public static u r(String url) {
        return postForm(url);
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

    /** The client given to init (s.q), else a plain default one. */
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
