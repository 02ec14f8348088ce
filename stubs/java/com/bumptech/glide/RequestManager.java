/* Stand-in for Glide's RequestManager (com.github.bumptech.glide:glide 4.x): starts request builders for one Context. */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

public class RequestManager {

    final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<Drawable>(context, RequestBuilder.Kind.DRAWABLE).model(url);
    }

    /** A drawable resource id. */
    public RequestBuilder<Drawable> load(Integer resourceId) {
        return new RequestBuilder<Drawable>(context, RequestBuilder.Kind.DRAWABLE).model(resourceId);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(context, RequestBuilder.Kind.BITMAP);
    }

    /** Here a still Drawable of the first frame. */
    public RequestBuilder<Drawable> asGif() {
        return new RequestBuilder<>(context, RequestBuilder.Kind.DRAWABLE);
    }

    /** The loaded model as a local file. */
    public RequestBuilder<File> downloadOnly() {
        return new RequestBuilder<>(context, RequestBuilder.Kind.FILE);
    }

    /** Cancels the view's pending load and clears its image. */
    public void clear(View view) {
        ImageRequest.cancelFor(view);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
    }
}
