/*
 * Implements the chat SDK's image loading with Glide, using the SDK's application context for
 * every request. loadImage either downloads a file in the background and reports it to the
 * listener, or builds request options and loads a GIF or bitmap into the view. loadVideoImage
 * shows a still frame from a video, and clear cancels pending work on a view.
 */
package com.bz.ziti.diy.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.m7.imkfsdk.R;
import com.moor.imkf.lib.utils.MoorDensityUtil;
import com.moor.imkf.listener.IMoorImageLoader;
import com.moor.imkf.listener.IMoorImageLoaderListener;
import com.moor.imkf.utils.YKFUtils;

import java.io.File;
import java.util.concurrent.Future;

public class KfImageLoader implements IMoorImageLoader {

    /**
     * This is null when the SDK has no application yet, and loadImage then does nothing.
     */
    private final Context appContext;

    public KfImageLoader() {
        appContext = YKFUtils.getInstance().getApplication();
    }


    @Override
    public void clear(ImageView imageView) {
        Glide.with(appContext).clear(imageView);
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadImage(boolean isGif, boolean isFile, final String url, ImageView imageView, int width, int height, float round_radius, Drawable placeholder, Drawable error, final IMoorImageLoaderListener loaderListener) {
        if (appContext == null) {
            return;
        }
        if (isFile) {
            // A separate thread is used because future.get blocks until the download ends. The
            // listener is called on that thread, and a failed download is only logged.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Future<File> future = Glide.with(appContext).downloadOnly().load(url)
                            .error(R.drawable.ykfsdk_image_download_fail_icon)
                            .submit();

                    try {
                        File file = future.get();
                        if (loaderListener != null) {
                            loaderListener.onResourceReady(file);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            RequestOptions options = new RequestOptions().centerCrop().dontAnimate();
            // Caller-supplied placeholder and error drawables take priority. Otherwise the SDK's
            // own thumbnail and failure icons are used.
            if (placeholder != null)
                options.placeholder(placeholder);
            else
                options.placeholder(R.drawable.ykfsdk_kf_pic_thumb_bg);
            if (error != null)
                options.error(error);
            else
                options.error(R.drawable.ykfsdk_image_download_fail_icon);

            // The radius is in dp and is converted to pixels, so a radius of 8 rounds the corners
            // by dp2px(8) pixels. Zero or a negative radius leaves the corners square.
            if (round_radius > 0) {
                options.apply(RequestOptions.bitmapTransform(new RoundedCorners(MoorDensityUtil.dp2px(round_radius))));
            }

            if (isGif) {
                // GIFs cache their source data on disk.
                options.diskCacheStrategy(DiskCacheStrategy.DATA);
                Glide.with(appContext).asGif().load(url).apply(options).into(imageView);
            } else {

                options.centerCrop();
                // The size is forced only when both dimensions are given. A 0 in either one keeps
                // Glide's own sizing.
                if (width != 0 && height != 0)
                    options.override(width, height);
                // ImageTarget receives the bitmap along with this loader and the listener.
                Glide.with(appContext).asBitmap().load(url).apply(options).into(new ImageTarget(this, imageView, loaderListener));
            }
        }
    }

    @Override
    public void loadVideoImage(String videoUrl, ImageView imageView, int width, int height, int frameNumber, float corner, IMoorImageLoaderListener loaderListener) {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ykfsdk_kf_pic_thumb_bg)
                .error(R.drawable.ykfsdk_image_download_fail_icon).dontAnimate();
        // Glide treats the frame argument as a time in microseconds within the video.
        Glide.with(appContext).load(videoUrl).frame(frameNumber).apply(options).into(imageView);
    }

}
