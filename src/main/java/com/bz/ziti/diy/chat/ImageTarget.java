/*
 * A Glide CustomTarget that puts each stage of a bitmap load into one ImageView: the placeholder
 * while loading, the error drawable on failure and the bitmap on success.
 */
package com.bz.ziti.diy.chat;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.moor.imkf.listener.IMoorImageLoaderListener;

/** Shows a chat picture, loaded as a bitmap, in its view (with the placeholder or error drawable meanwhile). */
class ImageTarget extends CustomTarget<Bitmap> {
    private final ImageView view;

    ImageTarget(KfImageLoader loader, ImageView view, IMoorImageLoaderListener listener) {
        this.view = view;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        view.setImageDrawable(errorDrawable);
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        view.setImageBitmap(resource);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // Glide calls this when the request is cleared; swapping the bitmap for the placeholder
        // keeps the view from drawing a bitmap Glide may reuse.
        view.setImageDrawable(placeholder);
    }
}
