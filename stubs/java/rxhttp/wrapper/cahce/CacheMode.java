/* Stand-in for RxHttp's CacheMode (com.github.liujingxing.rxhttp:rxhttp; the package is spelled "cahce"). */
package rxhttp.wrapper.cahce;

public enum CacheMode {
    REQUEST_NETWORK_FAILED_READ_CACHE
}
