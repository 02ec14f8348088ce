/* Stand-in for Glide's DiskCacheStrategy (com.github.bumptech.glide:glide 4.x): a named constant only; nothing is cached on disk. */
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {

    public static final DiskCacheStrategy DATA = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}
