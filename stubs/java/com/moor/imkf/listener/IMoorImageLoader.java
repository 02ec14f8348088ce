/* Stand-in for 7moor's IMoorImageLoader (com.7moor:kf-sdk): the image loader the app hands to the chat. */
package com.moor.imkf.listener;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface IMoorImageLoader {
    void loadImage(boolean isGif, boolean isFile, String url, ImageView imageView, int width, int height,
                   float roundRadius, Drawable placeholder, Drawable error, IMoorImageLoaderListener listener);

    void loadVideoImage(String videoUrl, ImageView imageView, int width, int height, int frameNumber,
                        float corner, IMoorImageLoaderListener listener);

    void clear(ImageView imageView);
}
