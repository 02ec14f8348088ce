/* Stand-in for Glide's BaseRequestOptions (com.github.bumptech.glide:glide 4.x): options shared by RequestOptions and RequestBuilder. */
package com.bumptech.glide.request;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {

    protected int placeholderId;
    protected Drawable placeholderDrawable;
    protected int errorId;
    protected Drawable errorDrawable;
    protected int overrideWidth = -1;
    protected int overrideHeight = -1;
    protected boolean centerCrop;
    protected boolean dontAnimate;
    protected long frameMicros = -1;
    protected DiskCacheStrategy diskCacheStrategy;
    protected final List<Transformation<Bitmap>> transformations = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /** Copies the options the other one sets over these. */
    public T apply(BaseRequestOptions<?> o) {
        if (o.placeholderId != 0 || o.placeholderDrawable != null) {
            placeholderId = o.placeholderId;
            placeholderDrawable = o.placeholderDrawable;
        }
        if (o.errorId != 0 || o.errorDrawable != null) {
            errorId = o.errorId;
            errorDrawable = o.errorDrawable;
        }
        if (o.overrideWidth > 0 && o.overrideHeight > 0) {
            overrideWidth = o.overrideWidth;
            overrideHeight = o.overrideHeight;
        }
        centerCrop |= o.centerCrop;
        dontAnimate |= o.dontAnimate;
        if (o.frameMicros >= 0) {
            frameMicros = o.frameMicros;
        }
        if (o.diskCacheStrategy != null) {
            diskCacheStrategy = o.diskCacheStrategy;
        }
        // Transformations from each apply are appended, so several pile up and all stay in the
        // list; Glide keeps one transformation per resource class, so there a later transformation
        // replaces the earlier one.
        transformations.addAll(o.transformations);
        return self();
    }

    public T placeholder(int resourceId) {
        placeholderId = resourceId;
        placeholderDrawable = null;
        return self();
    }

    public T placeholder(Drawable drawable) {
        placeholderDrawable = drawable;
        placeholderId = 0;
        return self();
    }

    public T error(int resourceId) {
        errorId = resourceId;
        errorDrawable = null;
        return self();
    }

    public T error(Drawable drawable) {
        errorDrawable = drawable;
        errorId = 0;
        return self();
    }

    public T centerCrop() {
        centerCrop = true;
        return self();
    }

    /** Nothing animates here. */
    public T dontAnimate() {
        dontAnimate = true;
        return self();
    }

    /** For a video, the frame at this time (microseconds). */
    public T frame(long frameTimeMicros) {
        frameMicros = frameTimeMicros;
        return self();
    }

    public T override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return self();
    }

    /** Kept for the callers; nothing is cached on disk. */
    public T diskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return self();
    }
}
