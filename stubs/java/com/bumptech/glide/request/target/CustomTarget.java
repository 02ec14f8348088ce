/* Stand-in for Glide's CustomTarget (com.github.bumptech.glide:glide 4.x): a Target that must handle onResourceReady and onLoadCleared. */
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

public abstract class CustomTarget<T> implements Target<T> {

    public CustomTarget() {
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }
}
