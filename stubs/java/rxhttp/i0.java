/*
 * Stand-in for RxHttp's RxHttpPlugins under its obfuscated name i0 (com.github.liujingxing.rxhttp:rxhttp):
 * h = setCache, j = setExcludeCacheKeys. The settings are kept, but this stand-in has no cache:
 * every request goes to the network.
 */
package rxhttp;

import java.io.File;

import rxhttp.wrapper.cahce.CacheMode;

public final class i0 {
    private static File cacheDir;
    private static long cacheMaxSize;
    private static CacheMode cacheMode;
    private static String[] excludeCacheKeys = new String[0];

    private i0() {
    }

    /** setCache(directory, maxSize, mode). */
    public static void h(File directory, long maxSize, CacheMode mode) {
        cacheDir = directory;
        cacheMaxSize = maxSize;
        cacheMode = mode;
    }

    /** setExcludeCacheKeys(keys). */
    public static void j(String... keys) {
        excludeCacheKeys = keys.clone();
    }
}
