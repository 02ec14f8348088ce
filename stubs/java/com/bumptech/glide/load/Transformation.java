/* Stand-in for Glide's Transformation (com.github.bumptech.glide:glide 4.x): changes a decoded resource before it is shown. */
package com.bumptech.glide.load;

import android.content.Context;

public interface Transformation<T> {

    /** Returns the changed resource; outWidth/outHeight are the target size (or -1 when unknown). */
    T transform(Context context, T resource, int outWidth, int outHeight);
}
