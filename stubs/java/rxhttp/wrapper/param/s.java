/* Stand-in for RxHttp's RxHttp class under its obfuscated name s (com.github.liujingxing.rxhttp:rxhttp). */
package rxhttp.wrapper.param;

import okhttp3.OkHttpClient;

public final class s {
    private s() {
    }

    /** postForm(url). */
    public static u r(String url) {
        return new u(url, true);
    }

    /** get(url). */
    public static u m(String url) {
        return new u(url, false);
    }

    /** init(client): the client every later request uses. */
    public static void q(OkHttpClient okHttpClient) {
        RxHttp.setClient(okHttpClient);
    }

    /** setDebug(debug, segmentPrint): debug logs each request and its status. */
    public static void t(boolean debug, boolean segmentPrint) {
        RxHttp.debug = debug;
    }
}
