/*
 * Stand-in for RxHttp's RxHttpPlugins (com.github.liujingxing.rxhttp:rxhttp): setCache and
 * setExcludeCacheKeys. The settings are kept, but this stand-in has no cache: every request goes to
 * the network.
 */
package rxhttp;

import java.io.File;

import rxhttp.wrapper.cahce.CacheMode;

public final class RxHttpPlugins {
    private static File cacheDir;
    private static long cacheMaxSize;
    private static CacheMode cacheMode;
    private static String[] excludeCacheKeys = new String[0];

    private RxHttpPlugins() {
    }

    public static void setCache(File directory, long maxSize, CacheMode mode) {
        cacheDir = directory;
        cacheMaxSize = maxSize;
        cacheMode = mode;
    }

    public static void setExcludeCacheKeys(String... keys) {
        excludeCacheKeys = keys.clone();
    }
}
