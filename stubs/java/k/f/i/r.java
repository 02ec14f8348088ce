/* Stand-in for RxHttp's RxHttp class under its obfuscated name k.f.i.r (com.github.liujingxing.rxhttp:rxhttp). */
package k.f.i;

public final class r {
    private r() {
    }

    /** postForm(url). */
    public static t p(String url) {
        return new t(url, true);
    }

    /** get(url). */
    public static t k(String url) {
        return new t(url, false);
    }
}
